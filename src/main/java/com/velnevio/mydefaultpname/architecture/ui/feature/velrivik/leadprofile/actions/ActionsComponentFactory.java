package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerViewModel;
import app.datasource.LocalDataSourceHolder;
import datasourcemodule.LocalDataSourceHolderFactory;
import app.injection.RepositoryProvider;
import injectionmodule.RepositoryProviderFactory;
import javax.inject.Provider;
import app.velrivik.command.GetAppUsersUseCase;
import app.velrivik.command.GetLeadByIdUseCase;
import app.velrivik.command.GetLeadDetailsUseCase;
import app.velrivik.command.GetLeadQuestionsUseCase;
import app.velrivik.command.GetSavedLeadsUseCase;
import app.velrivik.command.GetSyncStatusUseCase;
import app.factory.ProviderFactory;

/**
 * One provider class serves four bindings; id picks what get() builds, and the two providers must
 * have the concrete types that branch casts to.
 */
public final class ActionsComponentFactory implements Provider {

    /* selects which object get() builds */
    public final int id;

    public final Provider firstProvider;

    public final Provider secondProvider;

    public ActionsComponentFactory(Provider provider, Provider provider2, int id) {
        this.id = id;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Every call builds a new instance, and nothing is cached here.
        switch (this.id) {
            case 0: {
                GetLeadQuestionsUseCase getLeadQuestionsUseCase = (GetLeadQuestionsUseCase) ((ProviderFactory) this.firstProvider).get();
                return new LeadActionsViewModel(getLeadQuestionsUseCase, ((GetSyncStatusUseCase) ((ProviderFactory) this.secondProvider).get()));
            }
            case 1: {
                GetLeadByIdUseCase getLeadByIdUseCase = (GetLeadByIdUseCase) ((ProviderFactory) this.firstProvider).get();
                GetLeadDetailsUseCase getLeadDetailsUseCase = (GetLeadDetailsUseCase) ((ProviderFactory) this.secondProvider).get();
                return new LeadQuestionsViewModel(getLeadByIdUseCase, getLeadDetailsUseCase);
            }
            case 2: {
                GetAppUsersUseCase getAppUsersUseCase = (GetAppUsersUseCase) ((ProviderFactory) this.firstProvider).get();
                // The second provider must itself be an ActionsComponentFactory whose id hits the
                // default branch, since that branch is what yields a GetSavedLeadsUseCase.
                GetSavedLeadsUseCase getSavedLeadsUseCase = (GetSavedLeadsUseCase) ((ActionsComponentFactory) this.secondProvider).get();
                return new LeadScannerViewModel(getAppUsersUseCase, getSavedLeadsUseCase);
            }
            // Any id outside 0 to 2 builds a GetSavedLeadsUseCase; a wrong id gives a
            // ClassCastException at the caller's cast instead of an error here.
            default: {
                LocalDataSourceHolder localDataSourceHolder = (LocalDataSourceHolder) ((LocalDataSourceHolderFactory) this.firstProvider).get();
                RepositoryProvider repositoryProvider = (RepositoryProvider) ((RepositoryProviderFactory) this.secondProvider).get();
                return new GetSavedLeadsUseCase(localDataSourceHolder, repositoryProvider);
            }
        }
    }
}
