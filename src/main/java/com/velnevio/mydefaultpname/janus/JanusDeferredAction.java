/*
 * Runnable whose work is chosen by a type code fixed at construction, with the target cast to a
 * View or a JanusQrScannerActivity to match. Type 0 shows or hides a header image based on its
 * holder's height. Any other type dismisses the scanner's loading dialog if it is showing, opens
 * the banner screen and finishes the scanner.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import app.intents.IntentFactory;
import com.velnevio.csievents.R;

public final class JanusDeferredAction implements Runnable {
    public final int type;
    public final KeyEvent.Callback target;

    public JanusDeferredAction(KeyEvent.Callback callback, int type) {
        this.type = type;
        this.target = callback;
    }

    @Override
    public final void run() {
        int type = this.type;
        KeyEvent.Callback callback = this.target;
        switch (type) {
            // In case 0, 8 is View.GONE and 0 is View.VISIBLE, so a holder 149 px tall hides the
            // image and one 150 px tall shows it.
            case 0:
                // Hides the header image when there is too little room for it.
                if (((View) callback).findViewById(R.id.ESImageAndSearchHolder).getHeight() < 150) {
                    ((View) callback).findViewById(R.id.eventScribeImage).setVisibility(8);
                    return;
                } else {
                    ((View) callback).findViewById(R.id.eventScribeImage).setVisibility(0);
                    return;
                }
            default:
                JanusQrScannerActivity janusQrScannerActivity = (JanusQrScannerActivity) callback;
                Dialog dialog = janusQrScannerActivity.getLoadingDialog();
                // Dismissing before finish keeps the dialog from outliving its activity window.
                if (dialog != null && dialog.isShowing()) {
                    janusQrScannerActivity.getLoadingDialog().dismiss();
                }
                IntentFactory.getInstance().getClass();
                janusQrScannerActivity.startActivity(IntentFactory.createBannerIntent(janusQrScannerActivity));
                janusQrScannerActivity.finish();
                return;
        }
    }
}
