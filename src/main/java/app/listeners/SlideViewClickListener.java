/*
 * Loads the owner presentation's presenters through PresenterLoader, then opens the slide choice.
 * A tap stops early, with a debug log and a toast, only when the presentation is downloading data
 * or no presenters were found and its data has slide speaker data.
 */
package app.listeners;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import app.helpers.DeviceInfo;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;

import java.util.ArrayList;

/**
 * Opens the slide choice, unless the speaker slide data is still downloading.
 */
public final class SlideViewClickListener implements View.OnClickListener {
    public final ResourceMenuItem owner;

    public SlideViewClickListener(ResourceMenuItem resourceMenuItem) {
        this.owner = resourceMenuItem;
    }

    @Override
    public final void onClick(View view) {
        ResourceMenuItem menuListAdapter = this.owner;
        ArrayList loadPresenters = new PresenterLoader(view.getContext(), menuListAdapter.conference).loadPresenters(view.getContext(), DatabaseHelper.getInstance(view.getContext()), menuListAdapter.accountDetails, menuListAdapter.presentation);
        // With zero presenters and no speaker data, the tap still opens the slide choice with the
        // empty list; with zero presenters and speaker data, it shows the downloading toast.
        if (menuListAdapter.presentation.isDownloadingData() || loadPresenters.size() <= 0) {
            if (menuListAdapter.presentation.getPresentationData().hasSlideSpeakerData()) {
                Log.d("View Slide Icon", "Slide Data Downloading");
                // The toast uses the owner's activity and its resources, not the tapped view's
                // context.
                DeviceInfo.showToast(menuListAdapter.activity, menuListAdapter.activity.getResources().getString(R.string.presenter_data_downloading));
                return;
            }
        }
        Context context = view.getContext();
        Presentation presentation = menuListAdapter.presentation;
        Conference conference = menuListAdapter.conference;
        Navigator.openSlideChoice(context, presentation, conference, loadPresenters, conference.getConfig(), false);
    }
}
