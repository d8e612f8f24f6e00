/*
 * Each constructor fills one side: either a typeface with result 0, or a code with a null
 * typeface.
 */
package app.fonts;

import android.graphics.Typeface;

/**
 * The outcome of one typeface load: the typeface, or the code of the failure (1 no font files,
 * -1 provider package not found, -2 provider status 1, -3 failure, or a font file's own positive
 * code). 0 is success.
 */
public final class FontResult {
    public final Typeface typeface;
    public final int result;

    public FontResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    /**
     * The typeface stays null, and the code is one of those listed on the class.
     */
    public FontResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
