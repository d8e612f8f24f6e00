/*
 * Runs a deferred action on one view, chosen by kind; for any kind other than 0, run does nothing.
 */
package com.velnevio.mydefaultpname.janus

import android.view.View

/**
 * Work on a Janus screen's view that must wait for its first layout; [kind] 0 lays the view out
 * again, so that children measured before the view had its size are measured against it.
 */
class JanusViewRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> view.requestLayout()
        }
    }
}
