package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import app.helpers.DeviceInfo;
import app.ui2.DataLoadTask;

/**
 * Start-up step after signing in: waits for the event's configuration (DataLoadTask mode 0; while
 * a sync still runs, handler message 1 starts the wait again a second later), then goes on to the
 * next start-up screen.
 */
public class BannerActivity extends AppCompatActivity {

    public ProgressDialog loadingDialog;

    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 1 && !isFinishing()) {
            loadConfig();
        }
        return true;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }

    private void loadConfig() {
        DataLoadTask task = new DataLoadTask(0);
        task.activityRef = new WeakReference<>(this);
        task.execute();
    }

    public void onConfigLoaded() {
        startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getSettingsInfo(), false));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeMessages(1);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
