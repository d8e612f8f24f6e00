/*
 * Builds an Intent for MoreInfoActivity from the owner's activity, then starts it through the
 * tapped view's context.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.MoreInfoActivity;

/**
 * Opens the more-info page of the menu button.
 */
public final class MoreInfoClickListener implements View.OnClickListener {

    public final SecondaryMenuEntry owner;

    public MoreInfoClickListener(SecondaryMenuEntry secondaryMenuEntry) {
        this.owner = secondaryMenuEntry;
    }

    @Override
    public final void onClick(View view) {
        SecondaryMenuEntry secondaryMenuEntry = this.owner;
        Intent intent = new Intent(secondaryMenuEntry.activity, MoreInfoActivity.class);
        // The page is identified by the owner menuButton's info page id under the "MENUID" key,
        // which MoreInfoActivity has to read.
        intent.putExtra("MENUID", secondaryMenuEntry.menuButton.getInfoPageId());
        view.getContext().startActivity(intent);
    }
}
