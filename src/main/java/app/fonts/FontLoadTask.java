/*
 * A Callable that runs FontLoader.loadTypeface with its stored key, context, request and style and
 * returns the resulting FontResult. With mode 0 any exception propagates out of call to whoever
 * runs the task; any other mode turns every Throwable into a FontResult with code -3.
 */
package app.fonts;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public final class FontLoadTask implements Callable {
    public final int mode;
    public final String cacheKey;
    public final Context context;
    public final FontRequest request;
    /**
     * Passed through to TypefaceCompat when the fetched font files are turned into a Typeface.
     */
    public final int style;

    public FontLoadTask(String cacheKey, Context context, FontRequest request, int style, int mode) {
        this.mode = mode;
        this.cacheKey = cacheKey;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public final Object call() {
        FontResult result;
        switch(mode){
            case 0:
                result = FontLoader.loadTypeface(cacheKey, this.context, request, style);
                return result;
            default:
                // Any failure while loading is reported as a result code instead of being thrown
                try {
                    result = FontLoader.loadTypeface(cacheKey, this.context, request, style);
                } catch (Throwable t) {
                    result = new FontResult(-3);
                }
                return result;
        }
    }
}
