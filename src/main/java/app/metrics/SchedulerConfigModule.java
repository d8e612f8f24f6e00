/*
 * Exposes a shared kind-0 factory, whose get() returns a new ExecutorWrapper.
 */
package app.metrics;

public abstract class SchedulerConfigModule {
   public static final SchedulerConfigFactory SCHEDULER_CONFIG = new SchedulerConfigFactory(0);
}
