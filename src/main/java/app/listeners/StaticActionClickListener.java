/*
 * Each click hands the holder's exhibitor and conference, together with the view's context, to the
 * static ContactMenuItem.sendInfoRequestEmail.
 */
package app.listeners;

import android.view.View;

public final class StaticActionClickListener implements View.OnClickListener {

    public final ContactMenuItem holder;

    public StaticActionClickListener(final ContactMenuItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ContactMenuItem.sendInfoRequestEmail(holder.exhibitor,
                v.getContext(), holder.conference);
    }

}
