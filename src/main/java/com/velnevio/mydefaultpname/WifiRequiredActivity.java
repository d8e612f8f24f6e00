/*
 * Shows a dialog with two answers that cannot be dismissed otherwise. Each button calls saveChoice
 * with wifiOnly true or false. saveChoice writes that value and the answered flag into the current
 * settings and saves them through EventEntityDao. It then puts the settings back on the
 * application and starts the next start-up screen.
 */
package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.mydefaultpname.settings.SettingsInfo;

import app.dao.EventEntityDao;
import app.helpers.DeviceInfo;

/**
 * Start-up step that asks once whether large files may be downloaded over the cellular network,
 * stores the answer and goes on to the next start-up screen.
 */
public class WifiRequiredActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With setCancelable(false), back does not dismiss the dialog, so the flow goes on only
        // through a button.
        new AlertDialog.Builder(this)
                .setTitle("Large Downloads")
                .setMessage("Download large files, such as slides, only over Wi-Fi?")
                .setPositiveButton("Wi-Fi only", (dialog, which) -> saveChoice(true))
                .setNegativeButton("Allow cellular", (dialog, which) -> saveChoice(false))
                .setCancelable(false)
                .show();
    }

    private void saveChoice(boolean wifiOnly) {
        SettingsInfo settings = EventScribeApplication.getSettingsInfo();
        settings.setWifiOnly(wifiOnly);
        // Marks the question as answered, so the start-up flow does not ask again.
        settings.setWifiDownloadSet(true);
        // Stored before moving on, so a later launch also finds the answer.
        new EventEntityDao(this, 17).updateRecord(settings);
        EventScribeApplication.settingsInfo = settings;
        // The updated settings object goes straight to getNextActivityIntent, so this question is
        // not picked again.
        startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), settings, false));
        finish();
    }
}
