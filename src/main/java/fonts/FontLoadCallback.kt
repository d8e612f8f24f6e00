/*
 * The typeface may be null, so implementations must handle that case.
 */
package fonts

import android.graphics.Typeface

/**
 * Told when a requested font has been loaded.
 */
interface FontLoadCallback {
    fun onFontRetrieved(typeface: Typeface?)
}
