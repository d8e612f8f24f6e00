/*
 * Stamps its creation time in epoch milliseconds and creates one a_2 alongside it.
 */
package crashreport;

import com.google.firebase.crashlytics.internal.common.a_2;

/**
 * The crash reporter: when it started, and the controller that keeps its crash log.
 */
public final class CrashReporter {
    public final long startTime = System.currentTimeMillis();
    public final a_2 controller = new a_2();
}
