package com.velnevio.mydefaultpname.badges;

/**
 * Listener for when a badge is updated
 */
public interface BadgeUpdateListener {
    /**
     * Takes no arguments, so the listener must re-read whatever badge state it needs.
     */
    void onUpdate();
}
