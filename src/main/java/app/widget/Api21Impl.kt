/*
 * Forwards to EdgeEffect.onPull, which returns nothing, so callers cannot learn how much of the
 * pull was used.
 */
package app.widget

import android.widget.EdgeEffect

/**
 * The EdgeEffect pull call of API 21, for devices without the API 31 stretch effect.
 */
object Api21Impl {
    @JvmStatic
    fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float) {
        effect.onPull(deltaDistance, displacement)
    }
}
