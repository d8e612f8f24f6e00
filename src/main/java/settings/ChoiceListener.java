package settings;

import android.Manifest;
import android.content.DialogInterface;

import callbacks.CalendarPermissionCallback;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

/**
 * Listens for a selection in the settings dialogs. For the calendar option the first choice is
 *  saved right away, any other choice first asks for the calendar permissions. For the poster
 *  quality the chosen quality is saved to the account.
 */
public final class ChoiceListener implements DialogInterface.OnClickListener {
  public final int action;
  public final SettingsActivity activity;

  public ChoiceListener(SettingsActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (action) {
      case 0: {
        // Choice 0 needs no calendar access, so it is saved and published at once. Other choices
        // go to the permission callback along with the chosen index.
        if (which == 0) {
          activity.settingsInfo2.setCalendarFavsOption(which);
          activity.settingsInfo2.setCalendarOptionSet(true);
          activity.settingsSaver.updateRecord(activity.settingsInfo2);
          // The shared copy is replaced so other screens read the new option.
          EventScribeApplication.settingsInfo = activity.settingsInfo2;
        } else {
          activity.checkPermissions(
              new String[]{
                  Manifest.permission.WRITE_CALENDAR,
                  Manifest.permission.READ_CALENDAR
              },
              new CalendarPermissionCallback(activity, which, 4));
        }
        // The dialog closes straight away, even while the permission request is still pending.
        dialog.dismiss();
        break;
      }
      default: {
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // A choice outside 0 to 2 leaves the quality unchanged, but the account is still saved and
        // published.
        if (which == 0) {
          account.setPosterQuality("0800");
        } else if (which == 1) {
          account.setPosterQuality("2400");
        } else if (which == 2) {
          account.setPosterQuality("3200");
        }
        activity.dbHelper.updateRecord(account);
        EventScribeApplication.setAccountDetails(account);
        dialog.dismiss();
        break;
      }
    }
  }
}
