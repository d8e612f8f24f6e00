/*
 * ViewBinder whose bind and bound steps both leave the view unchanged.
 */
package app.recycler.sections;

import android.view.View;

public final class NoOpViewBinder implements ViewBinder {

    @Override
    public final void bind(View view, Object item, int position) {
    }

    @Override
    public void bound(View view) {
    }
}
