/*
 * Handles a click on a presentation page button by checking whether the current account may see
 * the presentation's slides under the conference config. If it may not, a long toast shows the
 * slide access-level message; otherwise the slide viewer opens.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.velnevio.csievents.R;

import app.intents.Navigator;
import app.helpers.DeviceInfo;

public final class AccessCheckedPageClickListener implements View.OnClickListener {
    public final MenuButtonBuilder holder;

    public AccessCheckedPageClickListener(MenuButtonBuilder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceInfo.isSlideAccessible(
                holder.conference.getAccount(), holder.conference.getConfig(),
                holder.presentation)) {
            Toast.makeText(
                    v.getContext(),
                    v.getContext().getResources().getString(R.string.slide_access_level),
                    Toast.LENGTH_LONG).show();
        } else {
            // The fixed arguments 0, false and 1 are passed along with the presentation and
            // conference, and Navigator.openSlides gives them their meaning.
            Navigator.openSlides(
                    v.getContext(),
                    holder.presentation,
                    0,
                    holder.conference,
                    false,
                    1);
        }
    }
}
