/*
 * Shows a dialog with two buttons that cannot be dismissed otherwise. Either button calls
 * saveChoice, which sets the HD-slides flag and the answered flag on the current settings.
 * saveChoice then writes the settings through EventEntityDao, replaces the application's in-memory
 * settings and starts the next start-up screen.
 */
package com.velnevio.mydefaultpname;

import android.app.AlertDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velnevio.mydefaultpname.settings.SettingsInfo;

import app.dao.EventEntityDao;
import app.helpers.DeviceInfo;

/**
 * Start-up step that asks once whether slides are shown in high definition when the event offers
 * them, stores the answer and goes on to the next start-up screen.
 */
public class SlideQualityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With setCancelable(false), back does not dismiss the dialog, so the flow goes on only
        // through a button.
        new AlertDialog.Builder(this)
                .setTitle("Slide Quality")
                .setMessage("Download high definition slides when they are available?")
                .setPositiveButton("HD slides", (dialog, which) -> saveChoice(true))
                .setNegativeButton("Standard", (dialog, which) -> saveChoice(false))
                .setCancelable(false)
                .show();
    }

    private void saveChoice(boolean retina) {
        SettingsInfo settings = EventScribeApplication.getSettingsInfo();
        settings.setRetinaSlidesWhenAvailable(retina);
        // Marks the question as answered, so the start-up flow does not ask again.
        settings.setRetinaSlidesOptionSet(true);
        // Stored before moving on, so a later launch also finds the question answered.
        new EventEntityDao(this, 17).updateRecord(settings);
        // Keeps the in-memory copy equal to the stored record.
        EventScribeApplication.settingsInfo = settings;
        // The updated settings object goes straight to getNextActivityIntent, so this question is
        // not picked again.
        startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), settings, false));
        finish();
    }
}
