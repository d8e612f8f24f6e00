/*
 * Makes a blurred bitmap in three steps: it downscales the source to an eighth, runs a horizontal
 * and then a vertical box blur over the packed ARGB pixels, and builds a new ARGB_8888 bitmap from
 * them. The context field only supplies the density for the radius; when it is null the density
 * counts as 1.
 */
package kg

import android.content.Context
import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min

/**
 * Blurs a loaded image for a blurred home tile background. [a] is the context the image is shown
 * in; its screen density sets the blur radius.
 */
class b_2 {
    @JvmField
    var a: Context? = null

    /** A blurred copy at an eighth of the size; the image view's scaling enlarges it again. */
    fun blur(source: Bitmap): Bitmap {
        // Clamped to 1 so that a source smaller than 8 pixels still gives a valid bitmap; for
        // example, 100x30 becomes 12x3.
        val width = max(1, source.width / 8)
        val height = max(1, source.height / 8)
        val pixels = IntArray(width * height)
        Bitmap.createScaledBitmap(source, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height)
        // The radius is twice the density, truncated: density 2.75 gives 5, so each pixel averages
        // up to 11 values per pass.
        val radius = max(1, ((a?.resources?.displayMetrics?.density ?: 1f) * 2).toInt())
        // The first pass runs along rows (step 1, rows width apart). The second swaps count and
        // lines to run down columns (step width, columns 1 apart).
        boxBlur(pixels, width, height, radius, 1, width)
        boxBlur(pixels, height, width, radius, width, 1)
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Sets each pixel to the mean of the pixels within [radius] along its line, channel by channel:
     * [lines] lines of [count] pixels, [step] apart, the lines starting [lineStep] apart.
     */
    private fun boxBlur(pixels: IntArray, count: Int, lines: Int, radius: Int, step: Int, lineStep: Int) {
        // Copying the line first means each mean uses the values from before this pass, not
        // neighbours that were already overwritten.
        val line = IntArray(count)
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until count) line[i] = pixels[start + i * step]
            for (i in 0 until count) {
                // Near the edges the window is cut short and n shrinks: with radius 5 the first
                // pixel averages 6 values.
                val from = max(0, i - radius)
                val to = min(count - 1, i + radius)
                var alpha = 0
                var red = 0
                var green = 0
                var blue = 0
                for (j in from..to) {
                    val p = line[j]
                    // ushr keeps alpha unsigned, so an alpha of 128 or more does not sign-extend
                    // to a negative sum.
                    alpha += p ushr 24
                    red += (p shr 16) and 0xff
                    green += (p shr 8) and 0xff
                    blue += p and 0xff
                }
                val n = to - from + 1
                // Integer division truncates each channel mean, which stays within 0..255, so the
                // shifts never spill into a neighbouring channel.
                pixels[start + i * step] = (alpha / n shl 24) or (red / n shl 16) or (green / n shl 8) or (blue / n)
            }
        }
    }
}
