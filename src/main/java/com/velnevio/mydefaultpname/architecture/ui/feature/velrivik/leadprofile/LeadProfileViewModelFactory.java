package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile;

import di.DependencyProvider;
import usecase.ConferenceRepository;
import usecase.EventRepository;
import usecase.LeadRepository;
import app.velrivik.command.ProviderFactory;

/**
 * 
 * 线索资料
 *
 */
public final class LeadProfileViewModelFactory implements DependencyProvider {

    public final ProviderFactory leadRepositoryProvider;

    public final ProviderFactory eventRepositoryProvider;

    public final ProviderFactory conferenceRepositoryProvider;

    public LeadProfileViewModelFactory(ProviderFactory leadRepositoryProvider, ProviderFactory eventRepositoryProvider, ProviderFactory conferenceRepositoryProvider) {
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
