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

/**
 * One item-click listener shared by the thumbnail search and the autocomplete text field; mode
 * picks which.
 */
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
                final ThumbnailSearchActivity activity = (ThumbnailSearchActivity) target;
                // Results hold posters or presentations depending on showPosters, so the cast must
                // follow that flag.
                if (activity.showPosters) {
                    Navigator.openPosterDetail(activity, (PosterData) activity.results.get(position));
                } else {
                    Navigator.openPresentation(activity, ((PresentationData) activity.results.get(position)).getId());
                }
                break;
            case 1:
            default:
                final MaterialAutoCompleteTextView materialAutoCompleteTextView = (MaterialAutoCompleteTextView) target;
                // A negative position means no row was clicked, so the dropdown's selected item is
                // used.
                Object item = position < 0
                        ? materialAutoCompleteTextView.b.getSelectedItem()
                        : materialAutoCompleteTextView.getAdapter().getItem(position);
                MaterialAutoCompleteTextView.a(materialAutoCompleteTextView, item);

                AdapterView.OnItemClickListener userOnItemClickListener =
                        materialAutoCompleteTextView.getOnItemClickListener();
                if (userOnItemClickListener != null) {
                    ListPopupWindow dropDownList = materialAutoCompleteTextView.b;

                    // Fills in view, position and id from the dropdown so the user's listener
                    // always gets a real row.
                    if (view == null || position < 0) {
                        view = dropDownList.getSelectedView();
                        position = dropDownList.getSelectedItemPosition();
                        id = dropDownList.getSelectedItemId();
                    }
                    userOnItemClickListener.onItemClick(dropDownList.getListView(), view, position, id);
                }
                // The dropdown is closed whether or not a user listener was set.
                materialAutoCompleteTextView.b.dismiss();
                break;
        }
    }
}
