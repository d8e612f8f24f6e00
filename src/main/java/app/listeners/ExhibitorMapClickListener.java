/*
 * Opens the exhibitor map for a contact menu item. If the owner has a navigator, that navigator
 * receives message "56"; otherwise ExhibitorMapActivity starts from the view's context.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

import app.db.CommonUtils;

public final class ExhibitorMapClickListener implements OnClickListener {

    public final ContactMenuItem owner;

    public ExhibitorMapClickListener(ContactMenuItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.navigator != null) {
            owner.navigator.onMessage("56");
        } else {
            CommonUtils.startActivityOf(v.getContext(), ExhibitorMapActivity.class);
        }
    }
}
