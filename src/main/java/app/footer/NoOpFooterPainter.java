/*
 * A FooterPainter whose methods all do nothing, leaving buttons and footer with whatever their
 * layouts give them.
 */
package app.footer;

import android.view.View;
import android.widget.RadioButton;

public final class NoOpFooterPainter implements FooterPainter {
    @Override
    public void paintMiddle(RadioButton button) {

    }

    @Override
    public void paintSingle(RadioButton button) {

    }

    @Override
    public void paintFirst(RadioButton button) {

    }

    @Override
    public void paintLast(RadioButton button) {

    }

    @Override
    public void paintFooter(View footer) {

    }
}
