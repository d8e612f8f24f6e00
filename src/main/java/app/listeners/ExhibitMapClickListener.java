package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.util.StringUtils;

/**
 * Opens the exhibit map when the conference has one.
 */
public final class ExhibitMapClickListener implements View.OnClickListener {

    /**
     * Owning entry; its conference config and unlockInfo (the map toggle) are used.
     */
    public final SecondaryMenuEntry owner;

    public ExhibitMapClickListener(SecondaryMenuEntry secondaryMenuEntry) {
        this.owner = secondaryMenuEntry;
    }

    @Override
    public final void onClick(View view) {
        SecondaryMenuEntry secondaryMenuEntry = this.owner;
        // A null or empty map image in the config gives a fixed toast instead of opening the map.
        if (!StringUtils.isNotEmpty(secondaryMenuEntry.conference.getConfig().getExMapImage())) {
            Toast.makeText(view.getContext(), "This feature unavailable for this conference.", Toast.LENGTH_LONG).show();
        } else {
            secondaryMenuEntry.unlockInfo.toggle();
        }
    }
}
