/*
 * Opens the detail screen for a tapped search result, choosing a poster or a presentation from the
 * activity's own flag; only mode 0 does anything, and any other mode ignores the tap.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final KeyEvent.Callback target;
    public final int mode;

    public ItemClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            case 0:
                // In this mode target must be a ThumbnailSearchActivity, or the cast throws.
                final ThumbnailSearchActivity activity = (ThumbnailSearchActivity) target;
                // position indexes activity.results directly, so that list must match the
                // adapter's rows; a poster passes the whole item, and a presentation passes only
                // its id.
                if (activity.showPosters) {
                    Navigator.openPosterDetail(activity, (PosterData) activity.results.get(position));
                } else {
                    Navigator.openPresentation(activity, ((PresentationData) activity.results.get(position)).getId());
                }
                break;
        }
    }
}
