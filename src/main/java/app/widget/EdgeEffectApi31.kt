/*
 * Thin static wrappers, so callers reach the API 31 EdgeEffect methods only behind a version
 * check.
 */
package app.widget

import android.widget.EdgeEffect
import androidx.annotation.RequiresApi

/**
 * The stretch overscroll calls that EdgeEffect has from API 31.
 */
@RequiresApi(31)
object EdgeEffectApi31 {
    @JvmStatic
    fun getDistance(effect: EdgeEffect): Float = effect.distance

    @JvmStatic
    fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float =
        effect.onPullDistance(deltaDistance, displacement)
}
