/*
 * Immutable holder that keeps an executor, a transport registry, a job store, an event store and a
 * synchronization guard together for scheduling work; SchedulerFactory builds it.
 */
package app.scheduling3;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.metrics.TransportRuntimeComponent;

import app.transport.TransportRegistry;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import app.jobs.JobStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class Scheduler implements EventScheduler {
    /**
     * Log records appear under the TransportRuntimeComponent class name, not under Scheduler.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntimeComponent.class.getName());

    public final Executor executor;
    public final TransportRegistry transport;
    public final JobStore store;
    public final EventStore dispatcher;
    public final SynchronizationGuard guard;

    /**
     * Stores each collaborator reference exactly as passed, with no null checks or copying.
     */
    public Scheduler(
            Executor executor, TransportRegistry transport, JobStore store, EventStore dispatcher,
            SynchronizationGuard guard
    ) {
        this.executor = executor;
        this.transport = transport;
        this.store = store;
        this.dispatcher = dispatcher;
        this.guard = guard;
    }

}
