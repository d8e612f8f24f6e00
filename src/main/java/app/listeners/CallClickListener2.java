/*
 * Holds no state; each tap starts the full image download from the tapped view's context.
 */
package app.listeners;

import android.view.View;

import app.intents.Navigator;

public final class CallClickListener2 implements View.OnClickListener {
    public CallClickListener2() {
    }

    @Override
    public final void onClick(View view) {
        Navigator.startFullImageDownload(view.getContext());
    }
}
