/*
 * Opens the details screen for one presenter when its view is tapped, using the activity and
 * presenter captured at construction; only the presenter's id is passed on to Navigator.
 */
package app.ui2;

import android.view.View;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.presenters.PresenterData;

public final class PresenterClickListener implements View.OnClickListener {
    public final PresentationSearchActivity activity;
    public final PresenterData presenterData;

    public PresenterClickListener(PresentationSearchActivity activity,
                           PresenterData presenterData) {
        this.activity = activity;
        this.presenterData = presenterData;
    }

    @Override
    public void onClick(View view) {
        String presenterId = presenterData.getId();
        Navigator.openPresenterDetails(activity, presenterId);
    }
}
