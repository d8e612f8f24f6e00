/*
 * Looks up a provider by the instance's exact runtime class, then by its class name, and fails if
 * neither map has one. The provider yields a TargetInjectorFactory, which builds a member injector
 * for this instance that then fills its fields.
 */
package app.dispatch;

import java.util.Map;

import dagger.android.AndroidInjector;
import inject.TargetInjectorFactory;
import javax.inject.Provider;

/**
 * Injects an activity, fragment, worker or service with the injector factory bound to its class,
 * or else to its class name.
 */
public final class DispatchingInjector implements AndroidInjector {

    private final Map<Class<?>, Provider> factoriesByClass;
    private final Map<String, Provider> factoriesByName;

    public DispatchingInjector(Map<Class<?>, Provider> factoriesByClass, Map<String, Provider> factoriesByName) {
        this.factoriesByClass = factoriesByClass;
        this.factoriesByName = factoriesByName;
    }

    @Override
    public void inject(Object instance) {
        // This matches the exact class only: a subclass of a bound class finds nothing here and
        // falls through to the name lookup, which also uses the subclass's own name.
        Provider provider = factoriesByClass.get(instance.getClass());
        if (provider == null) {
            provider = factoriesByName.get(instance.getClass().getName());
        }
        if (provider == null) {
            throw new IllegalArgumentException("No injector factory bound for " + instance.getClass().getName());
        }
        // If a bound provider yields anything else, this cast throws ClassCastException.
        TargetInjectorFactory factory = (TargetInjectorFactory) provider.get();
        factory.create(instance).injectMembers(instance);
    }
}
