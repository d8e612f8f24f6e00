package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit;

import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListViewModel;

import app.velrivik.command.GetActionTagsUseCase;
import app.velrivik.command.GetAnswersUseCase;
import app.velrivik.command.GetDeviceLicenseUseCase;
import app.velrivik.command.GetLeadCountUseCase;
import app.velrivik.command.GetLeadImagesUseCase;
import app.velrivik.command.GetLeadNotesUseCase;
import app.velrivik.command.GetUnsyncedLeadsUseCase;
import app.validation.RepositoryHolder;

// Builds the lead edit view model (variant 0) or the lead list view model (any other variant).
public final class LeadEditProvider implements qg.b_2 {

    public final int variant;
    public final qg.b_2 firstProvider;
    public final qg.b_2 secondProvider;
    public final qg.b_2 thirdProvider;
    public final qg.b_2 fourthProvider;

    /**
     * Providers are read only inside the chosen branch, and each call builds a new view model.
     */
    @Override
    public final Object get() {
        qg.b_2 provider = this.fourthProvider;
        qg.b_2 provider2 = this.thirdProvider;
        qg.b_2 provider3 = this.secondProvider;
        qg.b_2 provider4 = this.firstProvider;
        // The constructor order of providers must match the argument order each view model
        // expects; a swap fails only when get runs, as a cast error.
        switch (this.variant) {
            case 0:
                GetAnswersUseCase answers = (GetAnswersUseCase) provider4.get();
                RepositoryHolder repositoryHolder = (RepositoryHolder) provider3.get();
                GetActionTagsUseCase actions = (GetActionTagsUseCase) provider2.get();
                GetUnsyncedLeadsUseCase lead = (GetUnsyncedLeadsUseCase) provider.get();
                return new LeadEditViewModel(answers, repositoryHolder, actions, lead);
            // Every variant other than 0 builds a LeadListViewModel, from the same four providers
            // cast to different use case types.
            default:
                GetDeviceLicenseUseCase leadsForConfig = (GetDeviceLicenseUseCase) provider4.get();
                GetLeadNotesUseCase leadNotes = (GetLeadNotesUseCase) provider3.get();
                GetLeadCountUseCase leadCount = (GetLeadCountUseCase) provider2.get();
                GetLeadImagesUseCase leadImage = (GetLeadImagesUseCase) provider.get();
                return new LeadListViewModel(leadsForConfig, leadNotes, leadCount, leadImage);
        }
    }

    public LeadEditProvider(qg.b_2 provider, qg.b_2 provider2, qg.b_2 provider3, qg.b_2 provider4, int variant) {
        this.variant = variant;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }
}
