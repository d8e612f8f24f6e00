package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile;

import di.DependencyProvider;
import usecase.ConferenceRepository;
import usecase.EventRepository;
import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository;
import app.velrivik.command.InteractorFactory;

/**
 * 
 * 线索资料
 *
 */
public final class LeadProfileViewModelFactory implements DependencyProvider {

    public final InteractorFactory leadRepositoryProvider;

    public final InteractorFactory eventRepositoryProvider;

    public final InteractorFactory conferenceRepositoryProvider;

    public LeadProfileViewModelFactory(InteractorFactory leadRepositoryProvider, InteractorFactory eventRepositoryProvider, InteractorFactory conferenceRepositoryProvider) {
        this.leadRepositoryProvider = leadRepositoryProvider;
        this.eventRepositoryProvider = eventRepositoryProvider;
        this.conferenceRepositoryProvider = conferenceRepositoryProvider;
    }

    @Override
    public Object get() {
        // The repositories are fetched in lead, event, conference order and cast without checks,
        // so a provider supplying another type throws ClassCastException here.
        LeadRepository leadRepository = (LeadRepository) this.leadRepositoryProvider.get();
        EventRepository eventRepository = (EventRepository) this.eventRepositoryProvider.get();
        ConferenceRepository conferenceRepository = (ConferenceRepository) this.conferenceRepositoryProvider.get();
        return new LeadProfileViewModel(leadRepository, eventRepository, conferenceRepository);
    }
}
