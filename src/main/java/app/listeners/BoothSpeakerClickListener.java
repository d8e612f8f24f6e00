/*
 * Handles a contact menu click that opens the booth speaker screen. When the holder reports itself
 * locked, it shows an alert titled "Contact Issue" with a single OK button. Otherwise it packs the
 * holder's booth data into a Bundle and starts the intent built by ExhibitorRouter for the
 * BOOTH_SPEAKER activity type.
 */
package app.listeners;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.activities.ActivityType;

import app.dialog.DialogDismissListener;
import app.exhibitor.nav.ExhibitorRouter;

public final class BoothSpeakerClickListener implements View.OnClickListener {
    public final ContactMenuItem holder;

    public BoothSpeakerClickListener(final ContactMenuItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.isLocked()) {
            AlertDialog.Builder adb = new AlertDialog.Builder(
                    v.getContext());
            adb.setTitle("Contact Issue");
            adb.setMessage("No contacts for this organization");
            adb.setPositiveButton(v.getResources().getString(R.string.button_ok),
                    new DialogDismissListener(2));
            adb.show();
        } else {
            Bundle data = new Bundle();
            // The booth data is stored under the key "booth", and it must be Serializable because
            // it goes in through putSerializable.
            data.putSerializable("booth", holder.boothData);

            v.getContext().startActivity(
                    ExhibitorRouter.createIntent(
                            v.getContext(),
                            ActivityType.BOOTH_SPEAKER,
                            data));
        }
    }
}
