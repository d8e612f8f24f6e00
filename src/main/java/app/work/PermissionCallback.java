package app.work;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.helpers.DeviceInfo;
import app.intents.Navigator;
import app.qrcode.ScanOption;

/**
 * The job a screen runs once checkPermissions has the permissions it asked for; kind picks the
 * job and is also the permission request code. Kind 14 opens an info page's file (item, its link)
 * in a viewer.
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

    @Override
    public int getPriority() {
        return kind;
    }

    /** Refused: the file is not opened, and the user is told why. */
    @Override
    public void refresh() {
        DeviceInfo.showMessage(activity, activity.getString(R.string.storage_required_permission_basic));
    }

    @Override
    public void execute2() {
        switch (kind) {
            case 14:
                Navigator.openLink(activity, (String) item);
                break;
            default:
                break;
        }
    }
}
