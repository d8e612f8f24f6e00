/*
 * ViewBinder for TextView rows. It shows the item as text limited to two lines, and its bound step
 * applies its text color before forwarding to the wrapped TextBinder.
 */
package app.recycler.sections;

import android.view.View;
import android.widget.TextView;

@SuppressWarnings("unused")
public final class StyledTextBinder implements ViewBinder {

    public final TextBinder textBinder;

    public final int textColor;

    public StyledTextBinder(TextBinder textBinder, int textColor) {
        this.textBinder = textBinder;
        this.textColor = textColor;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        // The item must be a String; any other type throws ClassCastException.
        String title = (String) item;
        TextView row = (TextView) view;
        row.setText(title);
        row.setMaxLines(2);
    }

    @Override
    public void bound(View view) {
        TextView row = (TextView) view;
        // Because the color is set first, any color the wrapped binder applies would win.
        row.setTextColor(textColor);
        textBinder.bound(row);
    }
}
