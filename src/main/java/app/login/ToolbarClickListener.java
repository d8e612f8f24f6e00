/*
 * Header button handler created by BaseScreen.setupHeader: kind 0 acts as back, and any other kind
 * asks the activity for camera permission, passing a LoginScanAction to checkPermissions.
 */
package app.login;

import android.view.View;

import com.velnevio.mydefaultpname.base.BaseActivity;

import app.qrcode.LoginScanAction;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseScreen screen;

    public ToolbarClickListener(BaseScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Uses the activity's own back handling, so any override in that activity still
                // applies.
                screen.activity.onBackPressed();
                break;
            default:
                // camera permission is needed before the login QR code can be scanned
                BaseActivity scanScreen = (BaseActivity) screen.activity;
                String[] permissions = {"android.permission.CAMERA"};
                LoginScanAction scanAction = new LoginScanAction(scanScreen, 1);
                if (scanScreen != null) {
                    scanScreen.checkPermissions(permissions, scanAction);
                }
                break;
        }
    }
}
