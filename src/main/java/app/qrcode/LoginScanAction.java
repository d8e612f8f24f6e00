/*
 * Scan option that either opens a camera image picker or starts LoginScannerActivity, chosen by
 * the type passed to the constructor. Type 0 picks from the camera and every other value starts
 * the scanner. Whatever the type, the priority is 1 and refresh shows the activity's
 * camera-disabled dialog.
 */
package app.qrcode;

import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qrcodes.LoginScannerActivity;

import app.intents.Navigator;

public final class LoginScanAction implements ScanOption {
    public final int type;
    public final BaseActivity activity;

    public LoginScanAction(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final int getPriority() {
        // Both branches return 1, so sorting or ranking by priority cannot tell the two types
        // apart.
        switch (this.type) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public final void refresh() {
        switch (this.type) {
            case 0:
                this.activity.showCameraDisabledDialog();
                return;
            default:
                this.activity.showCameraDisabledDialog();
                return;
        }
    }

    @Override
    public final void execute2() {
        switch (this.type) {
            case 0:
                // Request code 2 is what this option passes to Navigator.pickImageFromCamera, and
                // it is separate from the 7 that ScanAction uses.
                Navigator.pickImageFromCamera(this.activity, 2);
                return;
            default:
                BaseActivity baseActivity = this.activity;
                // The scanner activity is started with no extras, unlike ScanAction's type 0,
                // which passes a presenterId.
                baseActivity.startActivity(new Intent(baseActivity, LoginScannerActivity.class));
                return;
        }
    }
}
