package callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velnevio.mydefaultpname.CalendarFavsSelectionActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import app.db.DatabaseHelper;
import app.helpers.DeviceInfo;
import app.qrcode.ScanOption;

/**
 * Kinds 4 and 10 run once the calendar permissions are granted (value is the calendar option):
 * 4 saves the option picked in the settings dialog, 10 the option of the calendar selection
 * screen, which then opens the next screen. Kind 11 follows one image download of the image
 * downloader screen (value is the number of downloads) and closes it when the last one ends.
 */
public final class CalendarPermissionCallback implements ScanOption, ImageLoadingListener {
    public final Activity activity;
    public final int value;
    public final int kind;

    public CalendarPermissionCallback(Activity activity, int value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public int getPriority() {
        return kind;
    }

    /** Permissions refused: the calendar option stays as it was. */
    @Override
    public void refresh() {
    }

    @Override
    public void execute2() {
        if (kind == 4) {
            SettingsActivity settings = (SettingsActivity) activity;
            settings.settingsInfo2.setCalendarFavsOption(value);
            settings.settingsInfo2.setCalendarOptionSet(true);
            settings.settingsSaver.updateRecord(settings.settingsInfo2);
            EventScribeApplication.settingsInfo = settings.settingsInfo2;
            return;
        }
        CalendarFavsSelectionActivity screen = (CalendarFavsSelectionActivity) activity;
        SettingsInfo settingsInfo = screen.getSettingsInfoSync();
        settingsInfo.setCalendarFavsOption(value);
        settingsInfo.setCalendarOptionSet(true);
        try {
            DatabaseHelper.getInstance(screen).getDaoFor(SettingsInfo.class).update(settingsInfo);
        } catch (java.sql.SQLException e) {
            // The next screen still opens with the in-memory settings.
        }
        screen.startActivity(DeviceInfo.getNextActivityIntent(screen, EventScribeApplication.getAccountDetails(), settingsInfo, true));
        screen.finish();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        downloadEnded(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        downloadEnded(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        downloadEnded(null);
    }

    /** Shows the image just loaded and the count; the last download closes the screen. */
    private void downloadEnded(Bitmap loadedImage) {
        final ImageDownloaderActivity screen = (ImageDownloaderActivity) activity;
        if (screen.cancelled) {
            return;
        }
        int done = screen.counter.getAndIncrement();
        if (loadedImage != null && screen.displayImage != null) {
            screen.displayImage.setImageBitmap(loadedImage);
        }
        if (screen.retrievingText != null) {
            screen.retrievingText.setText(done + " / " + value);
        }
        if (done >= value) {
            Toast.makeText(screen, screen.getCompletionMessage(), Toast.LENGTH_LONG).show();
            screen.finish();
        }
    }
}
