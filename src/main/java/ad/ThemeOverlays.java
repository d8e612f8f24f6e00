/*
 * Wraps a context in a ContextThemeWrapper for the materialThemeOverlay found in a view's
 * attributes or default style. It then layers any android:theme or app theme attribute on top of
 * that overlay.
 */
package ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.velnevio.csievents.R;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlays {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] materialThemeOverlayAttrs = new int[]{com.velnevio.csievents.R.attr.materialThemeOverlay};

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // skip wrapping when the context already carries this overlay
        int alreadyWrapped = (context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId) ? 1 : 0;
        // Returns the context unchanged when no overlay resolved (id 0) or the wrapper already
        // uses that overlay, so repeated calls don't nest wrappers.
        if (resourceId == 0 || alreadyWrapped != 0) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, resourceId);
        // The theme attributes are read from the original context, not from the wrapped one.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // android:theme wins, and the app-namespace theme is used only as a fallback.
        if (resourceId2 == 0) {
            resourceId2 = resourceId3;
        }
        if (resourceId2 != 0) {
            // Passing force as true lets this style replace values the overlay already set.
            themedContext.getTheme().applyStyle(resourceId2, true);
        }
        return themedContext;
    }
}
