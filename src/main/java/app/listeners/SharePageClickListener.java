/*
 * Each click hands the holder's shareable to Navigator.openShareable from the clicked view's
 * context, and no null check is made on it here.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class SharePageClickListener implements View.OnClickListener {

    public final MenuButtonBuilder holder;

    public SharePageClickListener(MenuButtonBuilder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Navigator.openShareable(v.getContext(), holder.shareable);
    }
}
