/*
 * Carries two asynchronous results back into the screen that created it: an answered
 * calendar-permission question and an image download. execute2 writes the chosen calendar option
 * into the settings and persists it. The settings screen uses its own saver. The start-up flow
 * saves through a new DAO and then moves on to the next screen. The image-listener methods feed
 * both failures and successes into countDone, which advances the download screen's counter and
 * closes the screen once the count reaches value. activity must be the screen type that matches
 * the kind, because each path casts it.
 */
package callbacks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import app.dao.EventEntityDao;
import app.helpers.DeviceInfo;
import app.qrcode.ScanOption;

/**
 * kind picks the role. Kinds 4 (the settings screen) and 10 (the start-up calendar question) store
 * the calendar option value (1 favorites, 2 favorites with alarms) once the calendar permissions
 * are granted; refused, nothing is stored and the question stays open. Kind 11 listens to one
 * download of ImageDownloaderActivity, value being the number pending: each image is shown as it
 * arrives and the screen closes after the last.
 */
public final class CalendarPermissionCallback implements ScanOption, ImageLoadingListener {
    public final BaseActivity activity;
    public final int value;
    public final int kind;

    public CalendarPermissionCallback(BaseActivity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public int getPriority() {
        return kind;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void execute2() {
        // Every kind other than 4 takes the else branch, which casts activity to
        // CalendarFavsSelectionActivity.
        if (kind == 4) {
            SettingsActivity screen = (SettingsActivity) activity;
            screen.settingsInfo2.setCalendarFavsOption(value);
            screen.settingsInfo2.setCalendarOptionSet(true);
            screen.settingsSaver.updateRecord(screen.settingsInfo2);
            // Replaces the application-wide settings with the screen's copy, so later reads of
            // EventScribeApplication.settingsInfo see the new option.
            EventScribeApplication.settingsInfo = screen.settingsInfo2;
        } else {
            CalendarFavsSelectionActivity screen = (CalendarFavsSelectionActivity) activity;
            SettingsInfo settings = screen.getSettingsInfoSync();
            settings.setCalendarFavsOption(value);
            settings.setCalendarOptionSet(true);
            // The record is written before navigating, and the same in-memory settings are also
            // handed to getNextActivityIntent directly.
            new EventEntityDao(screen, 17).updateRecord(settings);
            screen.startActivity(DeviceInfo.getNextActivityIntent(screen, EventScribeApplication.getAccountDetails(), settings, true));
            // Finishing removes the question screen from the back stack, so Back does not return
            // to it.
            screen.finish();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed image still counts toward the total, so one bad URL cannot keep the screen
        // open; null only skips the display step.
        countDone(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        countDone(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    private void countDone(Bitmap image) {
        ImageDownloaderActivity screen = (ImageDownloaderActivity) activity;
        // Once the screen is cancelled, late callbacks neither touch its views nor finish it
        // again.
        if (screen.cancelled) {
            return;
        }
        if (image != null) {
            screen.displayImage.setImageBitmap(image);
        }
        // done is the counter's value from before this call's increment, and that earlier value is
        // what the progress text shows.
        int done = screen.counter.getAndIncrement();
        screen.retrievingText.setText(done + " / " + value);
        // Closing is decided on done rather than on the incremented counter, and >= still closes
        // if more callbacks than expected arrive.
        if (done >= value) {
            Toast.makeText(screen, screen.getCompletionMessage(), Toast.LENGTH_LONG).show();
            screen.finish();
        }
    }
}
