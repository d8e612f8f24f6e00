/*
 * Single-method callback interface whose method receives a View argument.
 */
package app.ui.util;

import android.view.View;

public interface OnAnimationUpdateListener {
    void onAnimationUpdate(View view);
}
