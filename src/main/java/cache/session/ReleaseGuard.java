/*
 * Holds a public volatile released flag, and checkNotReleased throws IllegalStateException once
 * that flag is set.
 */
package cache.session;

public final class ReleaseGuard {
    public volatile boolean released;

    public ReleaseGuard() {
    }

    public final void checkNotReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
