/*
 * Adapts a lambda to View.OnClickListener; every kind value invokes the same callback with the
 * clicked view.
 */
package com.velnevio.mydefaultpname.badges

import android.view.View

internal class ClickForwarder(private val kind: Int, private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0, 1 -> callback(v)
            else -> callback(v)
        }
    }
}
