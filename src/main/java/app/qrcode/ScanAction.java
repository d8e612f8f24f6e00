/*
 * Scan option whose behaviour is chosen by which constructor built it, since both take the same
 * two arguments in swapped order. Type 0 starts SimpleScannerActivity with the presenter ID as an
 * intent extra. Type 1 stores the ID in the static ChannelConstants.defaultFeedTag and then opens
 * the camera picker with request code 7. Both types report priority 1 and refresh by showing the
 * camera-disabled dialog.
 */
package app.qrcode;

import android.content.Intent;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

import app.intents.Navigator;
import app.security.ChannelConstants;

public final class ScanAction implements ScanOption {
    public final int type;
    public final BaseActivity activity;
    public final String presenterId;

    /**
     * Activity first, then the string, gives type 0, which launches the scanner.
     */
    public ScanAction(BaseActivity baseActivity, String str) {
        this.type = 0;
        this.activity = baseActivity;
        this.presenterId = str;
    }

    /**
     * String first, then the activity, gives type 1, which uses the camera picker.
     */
    public ScanAction(String str, BaseActivity baseActivity) {
        this.type = 1;
        this.presenterId = str;
        this.activity = baseActivity;
    }

    @Override
    public final int getPriority() {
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
                BaseActivity baseActivity = this.activity;
                Intent intent = new Intent(baseActivity, SimpleScannerActivity.class);
                intent.putExtra("presenterId", this.presenterId);
                baseActivity.startActivity(intent);
                return;
            default:
                // The ID is written to a static field before the picker starts, so the value is
                // shared across the process, and each later type-1 run replaces it.
                ChannelConstants.defaultFeedTag = this.presenterId;
                Navigator.pickImageFromCamera(this.activity, 7);
                return;
        }
    }
}
