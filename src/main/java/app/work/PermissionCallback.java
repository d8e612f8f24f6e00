package app.work;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;

import app.exif.ExifTransform;
import app.helpers.DeviceInfo;
import app.intents.Navigator;
import app.qrcode.ScanOption;

/**
 * The job a screen runs once checkPermissions has the permissions it asked for, or refused; kind
 * picks the job and is also the permission request code. Kind 3: the camera for a new feed post in
 * the channel (item), on the feed screen. Kind 14 opens an info page's file (item, its link) in a
 * viewer. Kind 22 holds what an image decode read ahead of decoding: the image's size and its
 * EXIF transform.
 */
public final class PermissionCallback implements ScanOption {
    public final BaseActivity activity;
    public final int kind;
    public final Object item;

    public PermissionCallback(BaseActivity activity, int kind, Object item, boolean flag) {
        this.activity = activity;
        this.kind = kind;
        this.item = item;
    }

    public PermissionCallback(int kind, String channel, BaseActivity activity) {
        this.kind = kind;
        this.item = channel;
        this.activity = activity;
    }

    public ImageSize imageSize;
    public ExifTransform exif;

    public PermissionCallback(int kind, ImageSize imageSize, ExifTransform exif) {
        this(null, kind, null, false);
        this.imageSize = imageSize;
        this.exif = exif;
    }

    @Override
    public int getPriority() {
        return kind;
    }

    /** Refused: the job does not run, and the user is told why. */
    @Override
    public void refresh() {
        switch (kind) {
            case 3:
                activity.showCameraDisabledDialog();
                break;
            default:
                DeviceInfo.showMessage(activity, activity.getString(R.string.storage_required_permission_basic));
                break;
        }
    }

    @Override
    public void execute2() {
        switch (kind) {
            case 3:
                activity.startActivity(FeedNewFeedActivity.createIntent(activity, (String) item, null, true));
                break;
            case 14:
                Navigator.openLink(activity, (String) item);
                break;
            default:
                break;
        }
    }
}
