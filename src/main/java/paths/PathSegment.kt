/*
 * Rebuilds SVG path data text from the segments, lets AndroidX PathParser turn it into a Path, and
 * adds that to the target path.
 */
package paths

import android.graphics.Path
import androidx.core.graphics.PathParser

/**
 * One drawing command of SVG path data (such as M, L or z) with its parameters.
 */
class PathSegment {
    @JvmField
    var command: Char = ' '

    @JvmField
    var params: FloatArray = FloatArray(0)

    companion object {
        /** Adds the drawing of the segments to the path. */
        @JvmStatic
        fun appendTo(segments: Array<PathSegment>, path: Path) {
            // Example: segments M[0,0] and L[10,5] build "M0.0,0.0L10.0,5.0". Params are joined
            // with commas, and nothing separates segments because each one starts with its command
            // letter.
            val data = StringBuilder()
            for (segment in segments) {
                data.append(segment.command)
                segment.params.joinTo(data, ",")
            }
            path.addPath(PathParser.createPathFromPathData(data.toString()))
        }
    }
}
