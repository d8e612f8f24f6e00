/*
 * Builds one of four objects on demand, choosing it by an integer id fixed at construction and
 * taking its two constructor arguments from two providers. Ids 0, 1 and 2 produce the lead
 * actions, lead questions and lead scanner view models, and every other id produces a
 * GetAppUsersUseCase. Each get() call asks both providers again and constructs a new object, so
 * nothing is cached here.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadquestions.LeadQuestionsViewModel;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerViewModel;
import app.datasource.LocalDataSourceHolder;
import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository;
import javax.inject.Provider;
import app.velrivik.command.GetAppUsersUseCase;
import app.velrivik.command.GetLeadByIdUseCase;
import app.velrivik.command.GetLeadDetailsUseCase;
import app.velrivik.command.GetLeadQuestionsUseCase;
import app.velrivik.command.GetSavedLeadsUseCase;
import app.velrivik.command.GetSyncStatusUseCase;
import app.factory.ProviderFactory;

public final class ActionsComponentFactory implements Provider {

    /* selects which object get() builds */
    public final int id;

    /**
     * First constructor argument, whose expected type depends on id: GetLeadQuestionsUseCase,
     * GetLeadByIdUseCase, GetSavedLeadsUseCase or LeadRepository.
     */
    public final Provider firstProvider;

    /**
     * Second argument, by id: GetSyncStatusUseCase, GetLeadDetailsUseCase, a default-branch
     * ActionsComponentFactory, or LocalDataSourceHolder.
     */
    public final Provider secondProvider;

    /**
     * Nothing is checked here, so a provider holding the wrong type for its id only fails later in
     * get(), as a ClassCastException.
     */
    public ActionsComponentFactory(Provider provider, Provider provider2, int id) {
        this.id = id;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Example: with id 1, firstProvider is read before secondProvider, their results are cast
        // to GetLeadByIdUseCase and GetLeadDetailsUseCase, and both go to LeadQuestionsViewModel.
        switch (this.id) {
            case 0: {
                GetLeadQuestionsUseCase getLeadQuestionsUseCase = (GetLeadQuestionsUseCase) this.firstProvider.get();
                return new LeadActionsViewModel(getLeadQuestionsUseCase, ((GetSyncStatusUseCase) this.secondProvider.get()));
            }
            case 1: {
                GetLeadByIdUseCase getLeadByIdUseCase = (GetLeadByIdUseCase) this.firstProvider.get();
                GetLeadDetailsUseCase getLeadDetailsUseCase = (GetLeadDetailsUseCase) this.secondProvider.get();
                return new LeadQuestionsViewModel(getLeadByIdUseCase, getLeadDetailsUseCase);
            }
            case 2: {
                GetSavedLeadsUseCase getSavedLeadsUseCase = (GetSavedLeadsUseCase) this.firstProvider.get();
                // The second provider must itself be an ActionsComponentFactory whose id hits the
                // default branch, since that branch is what yields a GetAppUsersUseCase.
                GetAppUsersUseCase getAppUsersUseCase = (GetAppUsersUseCase) ((ActionsComponentFactory) this.secondProvider).get();
                return new LeadScannerViewModel(getSavedLeadsUseCase, getAppUsersUseCase);
            }
            // Any id outside 0 to 2 builds a GetAppUsersUseCase; a wrong id gives a
            // ClassCastException at the caller's cast instead of an error here.
            default: {
                LeadRepository leadRepository = (LeadRepository) this.firstProvider.get();
                LocalDataSourceHolder localDataSourceHolder = (LocalDataSourceHolder) this.secondProvider.get();
                return new GetAppUsersUseCase(leadRepository, localDataSourceHolder);
            }
        }
    }
}
