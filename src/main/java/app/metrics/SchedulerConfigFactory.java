/*
 * Produces a new object on each get(), chosen by kind. Kind 0 returns an ExecutorWrapper around a
 * fresh single-thread executor. Any other kind builds a SchedulerConfig that maps each
 * datatransport Priority to a ConfigValue and holds an AppHooks instance.
 */
package app.metrics;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig.Flag;

import java.util.Collections;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

import app.executor.ExecutorWrapper;
import app.factory.ValueFactory;
import app.support2.AppHooks;
import transport.scheduling.ConfigValue;
import transport.scheduling.SchedulerConfig;

public final class SchedulerConfigFactory implements ValueFactory {
    public final int kind;

    public SchedulerConfigFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Each call builds a new object, so a caller that needs one shared instance must keep the
        // first result.
        switch (this.kind) {
            default: {
                AppHooks hooks = new AppHooks(5);
                HashMap hashMap = new HashMap();
                Priority priority = Priority.DEFAULT;
                Set set = Collections.emptySet();
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                // The ConfigValues differ in their first argument, which is 30000 for DEFAULT,
                // 1000 for HIGHEST and 86400000 for VERY_LOW. All three share 86400000 as the
                // second argument. DEFAULT and HIGHEST get empty flag sets.
                hashMap.put(priority, new ConfigValue(30000L, 86400000L, set));
                Priority priority2 = Priority.HIGHEST;
                set = Collections.emptySet();
                if (set == null) {
                    throw new NullPointerException("Null flags");
                }
                hashMap.put(priority2, new ConfigValue(1000L, 86400000L, set));
                Priority priority3 = Priority.VERY_LOW;
                Set set2 = Collections.emptySet();
                if (set2 == null) {
                    throw new NullPointerException("Null flags");
                }
                Flag[] flags = new Flag[]{Flag.DEVICE_IDLE};
                // VERY_LOW gets only DEVICE_IDLE, wrapped as unmodifiable so the stored set cannot
                // change.
                set2 = Collections.unmodifiableSet(new HashSet<Flag>(Arrays.asList(flags)));
                if (set2 == null) {
                    throw new NullPointerException("Null flags");
                }
                hashMap.put(priority3, new ConfigValue(86400000L, 86400000L, set2));
                // Throws if any Priority constant lacks an entry, so adding a constant needs a
                // matching put above.
                if (hashMap.keySet().size() < Priority.values().length) {
                    throw new IllegalStateException("Not all priorities have been configured");
                }
                HashMap hashMap2 = new HashMap();
                return new SchedulerConfig(hooks, hashMap);
            }
            case 0: 
        }
        return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 2);
    }
}
