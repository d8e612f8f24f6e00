/*
 * Two-step contract for filling a row view: bind receives the item and its position, and bound
 * receives only the view.
 */
package app.recycler.sections;

import android.view.View;

public interface ViewBinder {

    void bind(View view, Object item, int position);

    void bound(View view);
}
