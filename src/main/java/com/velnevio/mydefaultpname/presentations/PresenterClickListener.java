/*
 * Click listener bound to one presenter; a click on any view opens that presenter's details screen
 * from the activity by passing the presenter's ID to Navigator.openPresenterDetails.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import app.intents.Navigator;
import com.velnevio.mydefaultpname.presenters.PresenterData;

/** Opens details about the speaker */
public final class PresenterClickListener implements View.OnClickListener {
    public final PresentationDisplayActivity activity;
    public final PresenterData presenter;

    public PresenterClickListener(PresentationDisplayActivity activity,
                                  PresenterData  presenter)
    {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View clicked) {
        // The ID is read when the click happens, not when the listener is built.
        String id = presenter.getId();
        Navigator.openPresenterDetails(activity, id);
    }
}
