/*
 * A javax.inject provider that builds a new view model on each get call from four dependencies
 * pulled from the providers given to the constructor. variant picks which view model is built, and
 * so which types the four results are cast to. The same four providers fill the arguments in
 * constructor order.
 */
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
public final class LeadEditProvider implements javax.inject.Provider {

    public final int variant;
    /**
     * Supplies the first view model argument: the answers use case for variant 0 and the device
     * license use case otherwise. The second to fourth providers fill the following arguments the
     * same way.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    @Override
    public final Object get() {
        // The locals run in reverse naming order: provider4 holds firstProvider and provider holds
        // fourthProvider. Example: built with providers a, b, c, d and variant 0, get returns
        // LeadEditViewModel(a.get(), b.get(), c.get(), d.get()).
        javax.inject.Provider provider = this.fourthProvider;
        javax.inject.Provider provider2 = this.thirdProvider;
        javax.inject.Provider provider3 = this.secondProvider;
        javax.inject.Provider provider4 = this.firstProvider;
        switch (this.variant) {
            case 0:
                // Each cast throws ClassCastException if a provider yields an object of another
                // type, so the providers must match the variant.
                GetAnswersUseCase answers = (GetAnswersUseCase) provider4.get();
                RepositoryHolder repositoryHolder = (RepositoryHolder) provider3.get();
                GetActionTagsUseCase actions = (GetActionTagsUseCase) provider2.get();
                GetUnsyncedLeadsUseCase lead = (GetUnsyncedLeadsUseCase) provider.get();
                return new LeadEditViewModel(answers, repositoryHolder, actions, lead);
            default:
                GetDeviceLicenseUseCase leadsForConfig = (GetDeviceLicenseUseCase) provider4.get();
                GetLeadNotesUseCase leadNotes = (GetLeadNotesUseCase) provider3.get();
                GetLeadCountUseCase leadCount = (GetLeadCountUseCase) provider2.get();
                GetLeadImagesUseCase leadImage = (GetLeadImagesUseCase) provider.get();
                return new LeadListViewModel(leadsForConfig, leadNotes, leadCount, leadImage);
        }
    }

    public LeadEditProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, int variant) {
        this.variant = variant;
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.fourthProvider = provider4;
    }
}
