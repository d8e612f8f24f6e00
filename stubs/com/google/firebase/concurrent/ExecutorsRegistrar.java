// Stand-in for com.google.firebase.concurrent.ExecutorsRegistrar (firebase-common, served only by
// Google's Maven repository, not Maven Central): the shared executors Firebase components run on.
package com.google.firebase.concurrent;

import com.google.firebase.components.Lazy;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {

    /** Background work: one thread per processor. */
    public static final Lazy<ScheduledExecutorService> a = new Lazy<>(
            () -> Executors.newScheduledThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors())));

    /** Blocking work (disk, network): a larger pool. */
    public static final Lazy<ScheduledExecutorService> c = new Lazy<>(
            () -> Executors.newScheduledThreadPool(4 * Math.max(2, Runtime.getRuntime().availableProcessors())));
}
