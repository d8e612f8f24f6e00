/*
 * Concrete subclass for the (Context, Class) role of BaseMenuActivity, which build uses. Each hook
 * that throws AbstractMethodError in the base is overridden to do nothing, return zero or false,
 * or return an empty IntentFilter.
 */
package app.image.uri;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class ContextMenuHelper extends BaseMenuActivity {
    public ContextMenuHelper(Context context, Class<?> clazz) {
        super(context, clazz);
    }

    public final void drawDivider(Canvas canvas, Paint paint) {
    }

    public final void drawItem(Canvas canvas, Paint paint, float y, float left, int row) {
    }

    public final void drawTop(Canvas canvas, float mTopJumpThreshold) {
    }

    public final IntentFilter createIntentFilter() {
        return new IntentFilter();
    }

    public final int getColumnCount() {
        return 0;
    }

    public final int getRowCount() {
        return 0;
    }

    public final int getSpanCount() {
        return 0;
    }

    /**
     * With every span zero, countRows and getRowOffset return 0 for any positive spanSize.
     */
    public final int getItemSpan(int layoutPos) {
        return 0;
    }

    public final boolean isEnabled() {
        return false;
    }

    public final void onResume() {
    }
}
