/*
 * Handles clicks on a poster screen's buttons, using the mode fixed at construction to pick the
 * action. Mode 0 flips the poster's bookmark and any other mode flips caption display. Both
 * actions write straight into public fields of the activity, and the bookmark path also saves the
 * poster through the activity's database.
 */
package app.poster;

import android.view.View;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.posters.PosterShowActivity;
import app.log.ErrorLogger;
import androidx.core.content.res.ResourcesCompat;
import app.util.StringUtils;

import java.sql.SQLException;

public final class PosterActionListener implements View.OnClickListener {
    public final int mode;
    public final PosterShowActivity activity;

    public PosterActionListener(PosterShowActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        // Only mode 0 means bookmark; every other value, for example 1 or -1, toggles captions.
        switch (mode) {
            case 0:
                toggleBookmark(this.activity);
                return;

            default:
                toggleCaptions(this.activity);
        }
    }

    private static void toggleBookmark(PosterShowActivity activity) {
        // The flag is set before the toggle and the save, so it is raised even if the database
        // update below fails.
        activity.notesChanged = true;
        if (StringUtils.isTrue(activity.poster.getBookmarked())) {
            // The account details and the new state go to the poster, and the icon's visibility
            // then mirrors that new state.
            activity.poster.toggleBookmark(EventScribeApplication.getAccountDetails(), false);
            activity.bookmarkIcon.setVisibility(View.GONE);

        } else {
            activity.poster.toggleBookmark(EventScribeApplication.getAccountDetails(), true);
            activity.bookmarkIcon.setVisibility(View.VISIBLE);
        }

        try {
            // An SQLException is only logged. The in-memory poster and the icon keep the new
            // state.
            activity.database.update(activity.poster);
        } catch (SQLException e) {
        	ErrorLogger.error();
        }
    }

    private static void toggleCaptions(PosterShowActivity activity) {
        activity.notesEnabled = !activity.notesEnabled;
        if (activity.notesEnabled) {
            activity.ccToggle.setImageDrawable(
                    ResourcesCompat.getDrawable(activity.getResources(), R.drawable.image_cc_on, null)
            );

        } else {
            // Turning captions off hides the subtitle card at once. Turning them on leaves the
            // card alone, so it appears only when PosterLoadTask next finds non-empty text.
            activity.subTitleCardView.setVisibility(View.GONE);

            activity.ccToggle.setImageDrawable(
                    ResourcesCompat.getDrawable(activity.getResources(), R.drawable.image_cc_off, null)
            );
        }
    }
}
