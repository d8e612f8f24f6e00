/*
 * Handles taps and switch changes on the settings rows, chosen by action. Each known action flips
 * the row's checked flag and the matching account or settings value. Action 2 also updates the
 * stored user's share status, resends the account and queues an event load. After any action, the
 * settings record and account are saved and the settings are made global.
 */
package settings;

import android.view.View;
import android.widget.CompoundButton;

import app.dao.EventEntityDao;
import app.db.DatabaseHelper;
import app.intents.Navigator;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.util.StringUtils;

public final class SettingsClickListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

  public final SettingsActivity settings;
  public final int action;

  public SettingsClickListener(SettingsActivity settings, int action) {
    this.settings = settings;
    this.action = action;
  }

  @Override
  public void onClick(View button) {
    switch (action) {
      case 2: {// share info
        // The new share state follows the account's current flag, not this row flag: a true flag
        // sets both the user and the account to 0, otherwise to 1.
        settings.getShareInfoItem().checked = !settings.getShareInfoItem().checked;
        Dao<AppUser, String> dao = DatabaseHelper.getHelper(settings.getApplicationContext()).getDao
            (AppUser.class);
        AppUser user = null;
        try {
          // The user is looked up by account id; if the query fails, the user stays null and only
          // the account flag changes.
          user = dao.queryForId(EventScribeApplication.getAccountDetails().getAccountID());
        } catch (SQLException e) {
          // the user is simply not updated
        }
        if (StringUtils.isTrue(EventScribeApplication.getAccountDetails().getAccountShareFlag())) {
          if (user != null) {
            user.setShareStatus("0");
            try {
              dao.update(user);
            } catch (SQLException e) {
              // the account flag is still changed below
            }
          }
          EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
        } else {
          if (user != null) {
            user.setShareStatus("1");
            try {
              dao.update(user);
            } catch (SQLException e) {
              // the account flag is still changed below
            }
          }
          EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
        }

        // resend the account
        EventScribeApplication.getAccountDetails().setShareProfilePosted(false);
        sync.data.DatabaseHelper sDb = new sync.data.DatabaseHelper(settings
            .getApplicationContext(), settings.getConference());
        // Syncs the account using the sync database and two entity DAOs, passing null as the last
        // argument.
        new AccountSyncer(
            sDb,
            new EventEntityDao(settings
                .getApplicationContext(),
                26), new EventEntityDao(settings
            .getApplicationContext(),
            25)).syncAccount(
            EventScribeApplication.getAccountDetails(), null);

        Navigator.queueEventLoad(settings.getApplicationContext(),
            settings.getConference().getEventId());
        break;
      }
      case 3: // Save audio files offline
        settings.saveAudioItem.checked = !settings.saveAudioItem.checked;
        EventScribeApplication.getAccountDetails().setSaveAudioFiles(
            !EventScribeApplication.getAccountDetails().isSaveAudioFiles());
        break;
      case 4: {// autoplay audio
        settings.autoPlayItem.checked = !settings.autoPlayItem.checked;
        EventScribeApplication.getAccountDetails()
            .setAutoPlayAudio(!EventScribeApplication.getAccountDetails().isAutoPlayAudio());
        break;
      }
      case 5: {// hd slides when available
        settings.hdSlidesItem.checked = !settings.hdSlidesItem.checked;
        settings.settingsInfo2.setRetinaSlidesWhenAvailable(!settings.settingsInfo2
            .isRetinaSlidesWhenAvailable());
        settings.settingsInfo2.setRetinaSlidesOptionSet(true);
        break;
      }
      case 6: {
        settings.cellLargeFilesItem.checked = !settings.cellLargeFilesItem.checked;
        settings.settingsInfo2.setWifiOnly(!settings.settingsInfo2.isWifiOnly());
        settings.settingsInfo2.setWifiDownloadSet(true);
        break;
      }
    }

    // Runs after every action, even unknown ones, so the settings record and account are saved
    // even when nothing changed.
    settings.settingsSaver.updateRecord(settings.settingsInfo2);
    EventScribeApplication.settingsInfo = settings.settingsInfo2;
    settings.dbHelper.updateRecord(EventScribeApplication.getAccountDetails());

  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Switch changes take the same path as taps; isChecked is ignored, and each change flips the
    // stored value.
    this.onClick(buttonView);
  }
}
