/*
 * Handles two callbacks for a JanusLoadActivity: the result of a launched activity, and the
 * success of an app update info request. A result code of -1 shows an alert with the invalid QR
 * code message and an OK button, and other codes do nothing. When an update is available and the
 * flexible type is allowed, the info is stored on the activity, the activity's install state
 * listener is registered with its update manager, and the flexible flow starts with the activity's
 * request code.
 */
package com.velnevio.mydefaultpname.janus;

import android.app.AlertDialog;
import android.content.IntentSender;

import app.dialog.DialogDismissListener;
import app.log.ErrorLogger;
import com.velnevio.csievents.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class JanusLoadResultHandler implements androidx.activity.result.ActivityResultCallback, OnSuccessListener {
    public final JanusLoadActivity activity;

    public JanusLoadResultHandler(JanusLoadActivity janusLoadActivity) {
        this.activity = janusLoadActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        int flags = JanusLoadActivity.FLAG_NONE;
        JanusLoadActivity janusLoadActivity = this.activity;
        janusLoadActivity.getClass();
        // -1 is the value of Activity.RESULT_OK.
        if (result.getResultCode() == -1) {
            String string = janusLoadActivity.getString(R.string.invalid_qr_code);
            AlertDialog.Builder message = new AlertDialog.Builder(janusLoadActivity);
            if (string != null) {
                message.setMessage(string);
            }
            message.setPositiveButton(janusLoadActivity.getString(R.string.button_ok), new DialogDismissListener(4));
            message.show();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        JanusLoadActivityRef janusLoadActivityRef;
        AppUpdateInfo updateInfo = (AppUpdateInfo) obj;
        int flags = JanusLoadActivity.FLAG_NONE;
        JanusLoadActivity janusLoadActivity = this.activity;
        janusLoadActivity.getClass();
        // Starts the update flow when an update is available.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (updateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                janusLoadActivity.updateInfo = updateInfo;
                try {
                    // The listener is registered before the flow starts so the DOWNLOADED state
                    // reaches JanusLoadActivityRef, which shows the install snackbar. A null
                    // listener skips registration, but the flow still starts.
                    if (!(janusLoadActivity.eventBusListener == null || (janusLoadActivityRef = janusLoadActivity.eventBusListener) == null)) {
                        AppUpdateManager updateManager = janusLoadActivity.remoteConfig;
                        synchronized (updateManager) {
                            updateManager.registerListener(janusLoadActivityRef);
                        }
                    }
                    AppUpdateManager currentManager = janusLoadActivity.remoteConfig;
                    AppUpdateInfo currentInfo = janusLoadActivity.updateInfo;
                    int requestCode = janusLoadActivity.activityRequestCode;
                    // The library launches the flow at most once per info object.
                    currentManager.startUpdateFlowForResult(currentInfo, AppUpdateType.FLEXIBLE, janusLoadActivity, requestCode);
                } catch (IntentSender.SendIntentException e) {
                    // A SendIntentException from the flow is only reported through ErrorLogger,
                    // and the stored updateInfo stays set.
                    ErrorLogger.error();
                }
            }
        }
    }
}
