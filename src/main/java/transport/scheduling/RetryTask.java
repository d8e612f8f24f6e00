/*
 * When run, asks the scheduler's dispatcher to schedule the transport context again with the
 * attempt number plus one, passing false, and returns null. For example, a task built with attempt
 * 2 schedules attempt 3.
 */
package transport.scheduling;

import app.metrics.TransportContext;
import tasks.Task2;

public final class RetryTask implements Task2 {
    public final TransportContext transportContext;
    public final int attemptNumber;
    public final Scheduler scheduler;

    public RetryTask(Scheduler scheduler, TransportContext transportContext, int attemptNumber) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public final Object execute() {
        scheduler.dispatcher.schedule(transportContext, attemptNumber + 1, false);
        return null;
    }
}
