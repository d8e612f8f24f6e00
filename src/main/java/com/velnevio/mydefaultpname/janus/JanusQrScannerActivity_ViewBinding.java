/*
 * Butterknife view binding for the QR scanner activity. It copies the ZXing scanner view and the
 * status TextView into the activity's fields by id, and the lookup fails with the field name when
 * a view is missing. unbind clears both fields and the activity reference, and calling it a second
 * time throws IllegalStateException.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.csievents.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class JanusQrScannerActivity_ViewBinding implements Unbinder {

    public JanusQrScannerActivity activity;

    public JanusQrScannerActivity_ViewBinding(JanusQrScannerActivity janusQrScannerActivity, View view) {
        this.activity = janusQrScannerActivity;
        janusQrScannerActivity.mScannerView = Utils.findRequiredViewAsType(view, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
        janusQrScannerActivity.statusView = Utils.findRequiredViewAsType(view, R.id.status_view, "field 'statusView'", TextView.class);
    }

    @Override
    public final void unbind() {
        JanusQrScannerActivity janusQrScannerActivity = this.activity;
        if (janusQrScannerActivity != null) {
            this.activity = null;
            janusQrScannerActivity.mScannerView = null;
            janusQrScannerActivity.statusView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
