/*
 * Styling callbacks for a radio-button footer: one for each button position in the row and one for
 * the footer view itself.
 */
package app.footer;

import android.view.View;
import android.widget.RadioButton;

public interface FooterPainter {
    void paintMiddle(RadioButton button);
    void paintSingle(RadioButton button);
    void paintFirst(RadioButton button);
    void paintLast(RadioButton button);
    void paintFooter(View footer);
}
