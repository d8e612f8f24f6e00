package com.velnevio.mydefaultpname.janus;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.IntentSender;

import app.dialog.DialogDismissListener;
import app.log.ErrorLogger;
import com.velnevio.csievents.R;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Handles the QR scan activity result and the app update check for JanusLoadActivity.
 */
public final class JanusLoadResultHandler implements androidx.activity.result.ActivityResultCallback, OnSuccessListener {
    public final JanusLoadActivity activity;

    public JanusLoadResultHandler(JanusLoadActivity janusLoadActivity) {
        this.activity = janusLoadActivity;
    }

    @Override
    public void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        int flags = JanusLoadActivity.DEFAULT_FLAGS;
        JanusLoadActivity janusLoadActivity = this.activity;
        janusLoadActivity.getClass();
        // Result code -1 is RESULT_OK, so the invalid code message is shown on a returned scan
        // result, not on cancel.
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
        dd.a_2 updateInfo = (dd.a_2) obj;
        int flags = JanusLoadActivity.DEFAULT_FLAGS;
        JanusLoadActivity janusLoadActivity = this.activity;
        janusLoadActivity.getClass();
        // Starts the update flow when an update is available.
        if (updateInfo.a == 2) {
            dd.l_2.a();
            PendingIntent pendingIntent = null;
            PendingIntent pendingIntent2 = updateInfo.c;
            // Without a pending intent the update flow cannot be started, so nothing is stored.
            if ((pendingIntent2 == null ? null : pendingIntent2) != null) {
                janusLoadActivity.appUpdateInfo = updateInfo;
                try {
                    // Registers the activity's listener with the manager under its lock before
                    // starting the flow so progress is reported.
                    if (!(janusLoadActivity.updateListener == null || (janusLoadActivityRef = janusLoadActivity.updateListener) == null)) {
                        dd.e_2 updateManager = janusLoadActivity.appUpdateManager;
                        synchronized (updateManager) {
                            updateManager.b.a(janusLoadActivityRef);
                        }
                    }
                    dd.e_2 currentManager = janusLoadActivity.appUpdateManager;
                    dd.a_2 currentInfo = janusLoadActivity.appUpdateInfo;
                    int requestCode = janusLoadActivity.updateRequestCode;
                    currentManager.getClass();
                    dd.l_2.a();
                    if (currentInfo != null) {
                        if (currentInfo.c != null) {
                            pendingIntent = currentInfo.c;
                        }
                        // The d flag marks the info as used, so the same update flow is launched
                        // at most once per info object.
                        if (pendingIntent != null && !currentInfo.d) {
                            currentInfo.d = true;
                            if (currentInfo.c != null) {
                                pendingIntent = currentInfo.c;
                            }
                            janusLoadActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0, null);
                        }
                    }
                } catch (IntentSender.SendIntentException e) {
                    ErrorLogger.error();
                }
            }
        }
    }
}
