/*
 * Narrows the return type of create to TargetInjector, so callers need no cast.
 */
package inject;

import dagger.android.AndroidInjector;

/**
 * Builds the injector for a target, after checking the target's type.
 */
public interface TargetInjectorFactory extends AndroidInjector.Factory<Object> {
    @Override
    TargetInjector create(Object target);
}
