/*
 * Each click sends the fixed message "76" to the navigator held by the SecondaryMenuEntry, so that
 * navigator must be set before a click.
 */
package app.listeners;

import android.view.View;

public final class ActionCodeClickListener implements View.OnClickListener {

    public final SecondaryMenuEntry holder;

    public ActionCodeClickListener(SecondaryMenuEntry holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.navigator.onMessage("76");
    }
}
