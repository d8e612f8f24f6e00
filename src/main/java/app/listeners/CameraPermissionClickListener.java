/*
 * Handles a click by casting the clicked view's context to BaseActivity and asking it to check the
 * camera permission. It passes along a new LeadScannerPresenter built with that activity and the
 * value 1.
 */
package app.listeners;

import android.Manifest;
import android.view.View;
import android.view.View.OnClickListener;

import com.velnevio.mydefaultpname.base.BaseActivity;

import app.qrcode.LeadScannerPresenter;

public final class CameraPermissionClickListener implements OnClickListener {

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the view's context is not a BaseActivity.
        BaseActivity activity = (BaseActivity) view.getContext();
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        LeadScannerPresenter presenter = new LeadScannerPresenter(activity, 1);
        if (activity != null) {
            activity.checkPermissions(permissions, presenter);
        }
    }
}
