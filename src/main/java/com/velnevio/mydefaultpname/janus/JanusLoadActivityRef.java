package com.velnevio.mydefaultpname.janus;

/**
 * Wraps a JanusLoadActivity for use as the update listener.
 */
public final class JanusLoadActivityRef {
    public final JanusLoadActivity activity;

    public JanusLoadActivityRef(JanusLoadActivity janusLoadActivity) {
        this.activity = janusLoadActivity;
    }
}
