/*
 * Opens the booth file of the owner's boothData as a link when there is one. Otherwise it shows an
 * AlertDialog with a single OK button.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import app.dialog.DialogDismissListener;
import app.intents.Navigator;
import app.util.StringUtils;

import com.velnevio.csievents.R;

/**
 * Click listener which navigates to the link associated with a brochure,
 * or shows a dialog when there is none.
 */
public final class BrochureClickListener implements View.OnClickListener {
    public final ContactMenuItem owner;

    public BrochureClickListener(ContactMenuItem contactMenuItem) {
        this.owner = contactMenuItem;
    }

    @Override
    public final void onClick(View view) {
        ContactMenuItem contactMenuItem = this.owner;
        // Any value that isNotEmpty rejects falls through to the dialog, so a blank file name
        // never reaches Navigator.openLink.
        if (StringUtils.isNotEmpty(contactMenuItem.boothData.getBoothFile())) {
            Navigator.openLink(view.getContext(), contactMenuItem.boothData.getBoothFile());
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Brochure");
            builder.setMessage("No brochure available");
            // The button label comes from resources, while the title and message are fixed English
            // strings; the 8 is passed to DialogDismissListener as it stands.
            builder.setPositiveButton(view.getResources().getString(R.string.button_ok), new DialogDismissListener(8));
            builder.show();
        }
    }
}
