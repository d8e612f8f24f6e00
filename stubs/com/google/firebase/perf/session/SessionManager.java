// Stand-in for com.google.firebase.perf.session.SessionManager (Firebase Performance Monitoring),
// which no registry this build uses serves. It only gives the one process-wide instance that the
// dependency providers hand out; no performance data is collected or sent.
package com.google.firebase.perf.session;

public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return instance;
    }
}
