/*
 * Builds a LeadProfileViewModel on demand from three injected providers. Each get() call asks
 * every provider for an object and casts it to the use case the view model needs. It then passes
 * them in constructor order: filtered leads, lead scans, event.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile;

import javax.inject.Provider;
import app.velrivik.command.GetEventUseCase;
import app.velrivik.command.GetFilteredLeadsUseCase;
import app.velrivik.command.GetLeadScansUseCase;
import app.velrivik.command.InteractorFactory;

/**
 * 
 * 线索资料
 *
 */
public final class LeadProfileViewModelFactory implements Provider {

    public final InteractorFactory leadRepositoryProvider;

    public final InteractorFactory eventRepositoryProvider;

    public final InteractorFactory conferenceRepositoryProvider;

    public LeadProfileViewModelFactory(InteractorFactory leadRepositoryProvider, InteractorFactory eventRepositoryProvider, InteractorFactory conferenceRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.conferenceRepositoryProvider = conferenceRepositoryProvider;
    }

    /**
     * Every call constructs a new view model. A provider that yields some other type makes its
     * cast throw ClassCastException before the view model is built.
     */
    @Override
    public Object get() {
        GetFilteredLeadsUseCase leadRepository = (GetFilteredLeadsUseCase) this.leadRepositoryProvider.get();
        GetLeadScansUseCase eventRepository = (GetLeadScansUseCase) this.eventRepositoryProvider.get();
        GetEventUseCase conferenceRepository = (GetEventUseCase) this.conferenceRepositoryProvider.get();
        return new LeadProfileViewModel(leadRepository, eventRepository, conferenceRepository);
    }
}
