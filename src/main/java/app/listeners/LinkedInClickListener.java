package app.listeners;

import android.view.View;

import app.intents.Navigator;
import app.helpers.DeviceInfo;
import app.util.StringUtils;

import com.velnevio.csievents.R;

/**
 * Opens the person's LinkedIn link, or shows a toast when there is none.
 */
public final class LinkedInClickListener implements View.OnClickListener {

    /**
     * Owning entry; its eventKey, the LinkedIn link, is read on click.
     */
    public final SecondaryMenuEntry owner;

    public LinkedInClickListener(SecondaryMenuEntry secondaryMenuEntry) {
        this.owner = secondaryMenuEntry;
    }

    @Override
    public final void onClick(View view) {
        SecondaryMenuEntry secondaryMenuEntry = this.owner;
        // A null or empty URL gives a toast instead of opening a link.
        if (StringUtils.isNotEmpty(secondaryMenuEntry.eventKey)) {
            Navigator.openLink(view.getContext(), secondaryMenuEntry.eventKey);
        } else {
            DeviceInfo.showToast(view.getContext(), view.getContext().getString(R.string.linked_in_unavailable_for_person));
        }
    }
}
