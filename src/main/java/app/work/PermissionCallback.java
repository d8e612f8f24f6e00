package app.work;

import android.app.Activity;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.exif.ExifTransform;
import app.intents.Navigator;
import app.qrcode.ScanOption;
import app.security.ChannelConstants;

/**
 * Runs once requested permissions are granted (ScanOption), kind picking the job: 3 takes a photo
 * for the feed channel in value, 14 opens the file link in value, 7 (calendar access of the
 * meeting screen) has nothing left to do. Kind 22 holds what an image decode read ahead: the
 * image's size and its EXIF transform.
 */
public final class PermissionCallback implements ScanOption {
    public final int kind;
    public final Activity activity;
    public final Object value;
    public final ImageSize imageSize;
    public final ExifTransform exif;

    public PermissionCallback(int kind, String channel, Activity activity) {
        this(activity, kind, channel, false);
    }

    public PermissionCallback(Activity activity, int kind, Object value, boolean unused) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
        this.imageSize = null;
        this.exif = null;
    }

    public PermissionCallback(int kind, ImageSize imageSize, ExifTransform exif) {
        this.kind = kind;
        this.activity = null;
        this.value = null;
        this.imageSize = imageSize;
        this.exif = exif;
    }

    @Override
    public int getPriority() {
        return kind;
    }

    /** Permissions refused: nothing is done. */
    @Override
    public void refresh() {
    }

    @Override
    public void execute2() {
        switch (kind) {
            case 3:
                // The photo result (request code 7) posts to this channel.
                ChannelConstants.defaultFeedTag = (String) value;
                Navigator.pickImageFromCamera((BaseActivity) activity, 7);
                return;
            case 14:
                Navigator.openUrl(activity, (String) value);
                return;
            default:
        }
    }
}
