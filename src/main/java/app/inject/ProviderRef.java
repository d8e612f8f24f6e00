/*
 * Stands in for a provider that does not exist yet; delegate is filled in later, and get()
 * forwards each call to it.
 */
package app.inject;

import javax.inject.Provider;

/**
 * A provider set after it is handed out, so that providers can depend on each other in a cycle.
 */
public final class ProviderRef implements Provider {
    public Provider delegate;

    @Override
    public final Object get() {
        // Calling get() before delegate is filled fails at once instead of passing on null.
        if (delegate == null) {
            throw new IllegalStateException("Provider used before it was set");
        }
        return delegate.get();
    }
}
