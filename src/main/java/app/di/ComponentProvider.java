/*
 * Maps a fixed index to the factory that builds injectors for one target type, so a single
 * provider class can stand behind many bindings. Each provider is built with the component and an
 * index, and get() turns that index into a new InjectorFactory carrying component.self and a
 * second index. That factory later checks the target's type and picks the MembersInjector or
 * SecondaryMembersInjector that fills it. Each step only passes numbers on, so the index tables
 * here, in InjectorFactory and in MembersInjector must be kept in step by hand.
 */
package app.di;

import javax.inject.Provider;

/**
 * Provides the injector factory selected by index.
 */
public final class ComponentProvider implements Provider {
    /**
     * Only its self field is read; that value is what every InjectorFactory built here receives.
     */
    public final AppComponent component;
    /**
     * Selects the branch in get(); values 0 to 28 have their own case, and every other value,
     * negatives included, falls to the default.
     */
    public final int index;

    public ComponentProvider(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    /**
     * Builds a new factory on every call rather than caching one, so two calls give distinct but
     * equivalent objects. Example: index 3 gives InjectorFactory(self, 15), whose create checks
     * for a LeadProfileActivity and returns SecondaryMembersInjector(component, 7).
     */
    @Override
    public final Object get() {
        switch (index) {
            case 0: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 21);
            }
            case 1: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 22);
            }
            case 2: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 13);
            }
            case 3: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 15);
            }
            case 4: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 12);
            }
            case 5: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 17);
            }
            case 6: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 11);
            }
            case 7: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 28);
            }
            case 8: {
                AppComponent self = component.self;
                // The LMS login screen has no injected fields, so its factory needs no component.
                return new LmsLoginInjectorFactory();
            }
            case 9: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 24);
            }
            case 10: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 7);
            }
            case 11: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 6);
            }
            case 12: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 5);
            }
            case 13: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 10);
            }
            case 14: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 8);
            }
            case 15: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 20);
            }
            case 16: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 19);
            }
            case 17: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 14);
            }
            case 18: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 16);
            }
            case 19: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 18);
            }
            case 20: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 23);
            }
            case 21: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 9);
            }
            case 22: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 25);
            }
            case 23: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 1);
            }
            case 24: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 2);
            }
            case 25: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 3);
            }
            case 26: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 4);
            }
            case 27: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 26);
            }
            // Index 28 leads to InjectorFactory 0, which accepts only a BrickWallActivity.
            case 28: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 0);
            }
            // Any index outside 0 to 28 lands here, so a bad index quietly yields the
            // WebviewActivity factory (InjectorFactory 27) instead of an error.
            default: {
                AppComponent self = component.self;
                return new InjectorFactory(self, 27);
            }
        }
    }
}
