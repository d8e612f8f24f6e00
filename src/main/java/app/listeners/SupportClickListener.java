/*
 * On click, sends message "58" to the owning contact item's navigator when one exists. Otherwise
 * it opens booth search from the view's context with the arguments 3 and null.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import app.intents.Navigator;

public final class SupportClickListener implements OnClickListener {

    public final ContactMenuItem owner;

    public SupportClickListener(ContactMenuItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.navigator != null) {
            owner.navigator.onMessage("58");
        } else {
            Navigator.openBoothSearch(v.getContext(), 3, null);
        }
    }
}
