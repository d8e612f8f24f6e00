/*
 * ViewBinder that writes a String item into a TextView limited to two lines. Its bound step makes
 * no change to the view.
 */
package app.recycler.sections;

import android.view.View;
import android.widget.TextView;

public final class TextBinder implements ViewBinder {

    @Override
    public final void bind(View view, Object item, int position) {
        String title = (String) item;
        TextView row = (TextView) view;
        row.setText(title);
        row.setMaxLines(2);
    }

    @Override
    public void bound(View view) {
        TextView row = (TextView) view;
    }
}
