// Stand-in for com.google.firebase.perf.config.RemoteConfigManager (Firebase Performance
// Monitoring), which no registry this build uses serves. It gives the one process-wide instance
// and records how the last remote-config fetch ended (a and b are the fetch task's failure and
// success hooks); no configuration is fetched from any server.
package com.google.firebase.perf.config;

public class RemoteConfigManager {

    private static final RemoteConfigManager instance = new RemoteConfigManager();

    private Boolean lastActivated;
    private Exception lastFailure;

    private RemoteConfigManager() {
    }

    public static RemoteConfigManager getInstance() {
        return instance;
    }

    /** The fetch failed. */
    public static void a(RemoteConfigManager manager, Exception exception) {
        manager.lastFailure = exception;
    }

    /** The fetch succeeded; activated says whether new values were taken into use. */
    public static void b(RemoteConfigManager manager, Boolean activated) {
        manager.lastActivated = activated;
        manager.lastFailure = null;
    }
}
