/*
 * Holds no state and makes the same call as CallClickListener2: each tap starts the full image
 * download.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class ShareClickListener implements View.OnClickListener {
    public ShareClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Navigator.startFullImageDownload(view.getContext());
    }
}
