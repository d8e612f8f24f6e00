/*
 * Memoizes a provider through Dagger's DoubleCheck, which computes the value once under
 * double-checked locking, even when several threads call get().
 */
package app.provider;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Wraps a provider so that its first result is kept and handed out on every later get().
 */
public final class CachedProvider {

    private CachedProvider() {
    }

    public static <T> Provider<T> of(Provider<T> delegate) {
        return DoubleCheck.provider(delegate);
    }
}
