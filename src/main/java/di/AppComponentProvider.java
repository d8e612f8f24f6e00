/*
 * Returns an AndroidInjector whose inject call fills the fields of the object passed in.
 */
package di;

import dagger.android.AndroidInjector;

/**
 * Implemented by the application so that classes Dagger cannot construct, such as workers, can
 * have their fields injected.
 */
public interface AppComponentProvider {
    AndroidInjector<Object> component();
}
