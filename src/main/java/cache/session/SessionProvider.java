/*
 * Contract for anything that can supply a ReleaseGuard through getSession.
 */
package cache.session;

public interface SessionProvider {
    ReleaseGuard getSession();
}
