/*
 * Wraps another ViewBinder for TextView rows. Binding is passed through unchanged, and the bound
 * step applies this binder's text color before passing on to the wrapped binder.
 */
package app.recycler.sections;

import android.view.View;
import android.widget.TextView;

public final class ColorTextBinder implements ViewBinder {

    public final ViewBinder binder;

    public final int textColor;

    public ColorTextBinder(ViewBinder binder, int textColor) {
        this.binder = binder;
        this.textColor = textColor;
    }

    @Override
    public final void bind(View view, Object item, int position) {
        TextView row = (TextView) view;
        binder.bind(row, item, position);
    }

    @Override
    public void bound(View view) {
        TextView row = (TextView) view;
        // The color is set before delegating, so a wrapped binder that sets its own color in bound
        // overrides this one.
        row.setTextColor(textColor);
        binder.bound(row);
    }
}
