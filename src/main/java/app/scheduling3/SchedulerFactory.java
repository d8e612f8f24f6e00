/*
 * Provider that builds a new Scheduler from five injected sources: four Providers and a
 * HandoutClickListener whose get() result supplies the job store.
 */
package app.scheduling3;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import app.metrics.HandoutClickListener;


import app.transport.TransportRegistry;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import app.jobs.JobStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class SchedulerFactory implements Provider {
    public final Provider executorProvider;
    public final Provider transportProvider;
    /**
     * Its get() result is cast to JobStore when a Scheduler is built, so it must produce that
     * type.
     */
    public final HandoutClickListener storeFactory;
    public final Provider dispatcherProvider;
    public final Provider guardProvider;

    public SchedulerFactory(
            Provider executorProvider,
            Provider destinationProvider,
            HandoutClickListener storeFactory,
            Provider eventStoreProvider,
            Provider guardProvider
    ) {
        this.executorProvider = executorProvider;
        this.transportProvider = destinationProvider;
        this.storeFactory = storeFactory;
        this.dispatcherProvider = eventStoreProvider;
        this.guardProvider = guardProvider;
    }


    /**
     * Each call invokes every source once and returns a new Scheduler. Because the providers are
     * raw, a source that yields the wrong type throws ClassCastException here rather than at
     * injection time.
     */
    @Override
    public final Object get() {
        return new Scheduler(
                (Executor) executorProvider.get(),
                (TransportRegistry) transportProvider.get(),
                (JobStore) storeFactory.get(),
                (EventStore) dispatcherProvider.get(),
                (SynchronizationGuard) guardProvider.get()
        );
    }
}
