package app.scheduling3;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import app.metrics.TransportRuntimeComponent;

import app.transport.TransportRegistry;

import app.eventstore.EventStore;

import app.jobs.JobStore;

import app.sync.TaskExecutor;

/**
 * Holds the executor, transport, job store, event store and task guard that scheduling work is
 * built on.
 */
public final class Scheduler implements EventScheduler {
    /**
     * Log records appear under the TransportRuntimeComponent class name, not under Scheduler.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntimeComponent.class.getName());

    public final Executor executor;
    public final TransportRegistry transport;
    public final JobStore store;
    public final EventStore dispatcher;
    public final TaskExecutor guard;

    public Scheduler(
            Executor executor, TransportRegistry transport, JobStore store, EventStore dispatcher,
            TaskExecutor guard
    ) {
        this.executor = executor;
        this.transport = transport;
        this.store = store;
        this.dispatcher = dispatcher;
        this.guard = guard;
    }

}
