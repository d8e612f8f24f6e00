/*
 * Toggles the holder's unlock info only when the conference config has a non-empty exhibitor map
 * image. Otherwise it shows a long toast saying the feature is unavailable for this conference.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

public final class ExhibitorMapToggleClickListener implements View.OnClickListener {
    public final ContactMenuItem holder;

    public ExhibitorMapToggleClickListener(final ContactMenuItem holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isNotEmpty(holder.conference.getConfig().getExMapImage())) {
            holder.unlockInfo.toggle();
        } else {
            Toast.makeText(v.getContext(), "This feature unavailable for this conference.",
                    Toast.LENGTH_LONG).show();
        }
    }
}
