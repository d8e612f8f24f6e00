/*
 * inject is a default that forwards to injectMembers, so implementations write only injectMembers.
 */
package inject;

import dagger.android.AndroidInjector;

/**
 * Fills the injected fields of one target object.
 */
public interface TargetInjector extends AndroidInjector<Object> {
    void injectMembers(Object instance);

    @Override
    default void inject(Object instance) {
        injectMembers(instance);
    }
}
