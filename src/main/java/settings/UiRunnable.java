/*
 * Picks one of four outcomes by action: 0 and 1 report account update success or failure in an
 * alert, while 2 and any other value report download success or error in a toast.
 */
package settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import app.helpers.DeviceInfo;

/**
 * Updates the settings screen once an account update or a download has finished.
 */
public final class UiRunnable implements Runnable {
  public final int action;
  public final SettingsActivity activity;

  public UiRunnable(SettingsActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void run() {
    switch (action) {
      case 0:
        // The alert only shows while the progress dialog is still visible, so a dialog that has
        // already closed suppresses the message.
        if (null != activity.progressDialog3 && activity.progressDialog3.isVisible()) {
          activity.progressDialog3.dismiss();
          activity.showAlert(
              activity.getString(R.string.account_management),
              activity.getString(R.string.account_has_been_updated));
        }
        break;
      case 1:
        if (null != activity.progressDialog3 && activity.progressDialog3.isVisible()) {
          activity.progressDialog3.dismiss();
          activity.showAlert(null, activity.getString(R.string.account_update_failed));
        }
        break;
      case 2: {
        // Looks up the fragment tagged dialog and dismisses it if present; the cast requires it to
        // be a DialogFragment.
        Fragment prevDialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (null != prevDialog) {
          ((DialogFragment) prevDialog).dismiss();
        }
        DeviceInfo.showToast(activity, activity.getString(R.string.success));
        break;
      }
      // Any action other than 0 to 2 is treated as a download error.
      default: {
        Fragment prevDialog = activity.getSupportFragmentManager().findFragmentByTag("dialog");
        if (null != prevDialog) {
          ((DialogFragment) prevDialog).dismiss();
        }
        DeviceInfo.showToast(activity, activity.getString(R.string.downloading_error));
        break;
      }
    }
  }
}
