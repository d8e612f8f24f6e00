/*
 * Injection provider that builds a new HomeViewModel on each get() from a GetLicenseUseCase and a
 * LicenseLoader, each requested from its own factory.
 */
package com.velnevio.mydefaultpname.home;

import javax.inject.Provider;

import app.velrivik.command.GetLicenseUseCase;
import app.velrivik.command.LicenseLoader;
import app.velrivik.command.InteractorFactory;

public final class HomeViewModelProvider implements Provider {

    public final InteractorFactory useCaseProvider;
    public final InteractorFactory loaderProvider;

    public HomeViewModelProvider(InteractorFactory useCaseProvider, InteractorFactory loaderProvider) {
        this.useCaseProvider = useCaseProvider;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public final Object get() {
        // The casts throw ClassCastException if a factory hands back another type, so each factory
        // must be bound to the matching type.
        GetLicenseUseCase useCase = (GetLicenseUseCase) useCaseProvider.get();
        LicenseLoader loader = (LicenseLoader) loaderProvider.get();
        return new HomeViewModel(useCase, loader);
    }
}
