/*
 * ViewBinder that ignores the item and, in its bound step, removes the view from layout by setting
 * it GONE.
 */
package app.recycler.sections;

import android.view.View;

public final class HiddenViewBinder implements ViewBinder {

    @Override
    public final void bind(View view, Object item, int position) {
    }

    @Override
    public void bound(View view) {
        view.setVisibility(View.GONE);
    }
}
