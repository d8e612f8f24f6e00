/*
 * Routes list-row taps to per-screen behaviour chosen by kind, with host and helper read
 * differently for each kind. For kind 1, helper is the CoExhibitorAdapter and host is not used.
 * For kinds 2 and 3, host is the screen and helper is the list's TouchInterceptor. A row counts as
 * tapped only when the interceptor's swipeAction is None. Deleting a swiped photo is handed to a
 * DialogClickListener that carries the photo at that position.
 */
package clicks;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.booths.CoExhibitor;
import com.velnevio.mydefaultpname.listeners.SwipeDetector$Action;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;

import app.availability.TouchInterceptor;
import app.booths.ui.CoExhibitorAdapter;
import app.dialog.DialogClickListener;
import app.dialog.DialogDismissListener;
import app.intents.Navigator;
import app.util.StringUtils;

/**
 * Row taps of a screen's list; the kind picks the screen. Kind 1: a co-exhibitor of the
 * co-exhibitors screen opens its website, outside the app when it is marked as an external link.
 * Kind 2: the presentation list, whose row opens as the screen opens it, unless the gesture was a
 * swipe (helper is the list's TouchInterceptor). Kind 3: the photo list, whose row opens the photo
 * pager, while a swipe on it asks whether to delete that photo.
 */
public final class CoExhibitorItemClickListener implements AdapterView.OnItemClickListener {

    public final int kind;
    public final Object host;
    public final Object helper;

    public CoExhibitorItemClickListener(int kind, Object host, Object helper) {
        this.kind = kind;
        this.host = host;
        this.helper = helper;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                // The row's item is looked up by position through the adapter held in helper.
                CoExhibitor coExhibitor = (CoExhibitor) ((CoExhibitorAdapter) helper).getItem(position);
                String website = coExhibitor.getWebsite();
                // Rows without a website do nothing on tap.
                if (StringUtils.isEmpty(website)) {
                    return;
                }
                if (coExhibitor.isExternalLink()) {
                    Navigator.openLink(view.getContext(), website);
                } else {
                    Navigator.openUrl(view.getContext(), website);
                }
                break;
            }
            case 2:
                // Any recorded swipe suppresses the tap, so swiping a presentation row has no
                // effect here.
                if (((TouchInterceptor) helper).swipeAction == SwipeDetector$Action.None) {
                    ((PresentationSearchActivity) host).onItemClick(parent, view, position, id);
                }
                break;
            case 3: {
                PhotoSearchActivity photos = (PhotoSearchActivity) host;
                if (((TouchInterceptor) helper).swipeAction == SwipeDetector$Action.None) {
                    photos.onItemClick(parent, view, position, id);
                } else {
                    // The photo is taken from photos.results at the tapped position when the
                    // dialog is built, so the Yes listener holds that object itself rather than an
                    // index.
                    new AlertDialog.Builder(photos)
                            .setTitle(photos.getString(R.string.delete_verification))
                            .setPositiveButton("Yes", new DialogClickListener(3, this, photos.results.get(position)))
                            .setNegativeButton("No", new DialogDismissListener(2))
                            .show();
                }
                break;
            }
            // Other kinds ignore taps.
            default:
                break;
        }
    }
}
