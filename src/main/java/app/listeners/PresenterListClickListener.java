/*
 * Opens the slide choice screen for a presentation once the account passes the slide access check.
 * DeviceInfo.isSlideAccessible decides access from the account, the conference config and the
 * presentation. If the check fails, a long toast shows the access-level message. If it passes, the
 * presentation's presenters are loaded from the database and passed to Navigator.openSlideChoice
 * together with the conference and its config.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;

import java.util.ArrayList;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import app.helpers.DeviceInfo;

public final class PresenterListClickListener implements View.OnClickListener {
    public final SecondaryMenuEntry holder;

    public PresenterListClickListener(final SecondaryMenuEntry holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!DeviceInfo.isSlideAccessible(holder.conference.getAccount(),
                holder.conference.getConfig(), holder.presentation)) {
            Toast.makeText(
                    v.getContext(),
                    v.getContext().getResources()
                            .getString(R.string.slide_access_level),
                    Toast.LENGTH_LONG).show();
        } else {
            PresenterLoader presenterLoader = new PresenterLoader(
                    v.getContext(), holder.conference);
            // The presenters load synchronously inside the click handler, before navigation
            // begins.
            ArrayList presenters = presenterLoader.loadPresenters(
                    v.getContext(), DatabaseHelper.getHelper(v.getContext()),
                    holder.accountDetails, holder.presentation);

            Navigator.openSlideChoice(v.getContext(), holder.presentation,
                    holder.conference, presenters, holder.conference.getConfig(), false);
        }
    }
}
