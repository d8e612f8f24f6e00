/*
 * Holds no state; every tap only starts the slide image download through Navigator, using the
 * tapped view's context.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

/**
 * Starts the slide image download.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public FeedbackClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Navigator.startSlideImageDownload(view.getContext());
    }
}
