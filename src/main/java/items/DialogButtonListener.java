/*
 * Handles a settings dialog button. For action 1 it copies the signed-in account's four
 * identifiers into WorkManager input data and enqueues a one-time AccountDeleteWorkService
 * request. Every action then dismisses the dialog.
 */
package items;

import android.content.DialogInterface;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDeleteWorkService;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.settings.SettingsActivity;

import java.util.HashMap;

/**
 * Buttons of the settings dialogs. Action 0 closes a message dialog; action 1 confirms the account
 * deletion and starts the worker that sends it, which answers on the bus.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
  public final SettingsActivity activity;
  public final int action;

  public DialogButtonListener(SettingsActivity activity, int action) {
    this.activity = activity;
    this.action = action;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The which argument is never read, so the action fixed at construction alone decides. Any
    // value other than 1, including 0, only dismisses.
    if (action == 1) {
      AccountDetails account = EventScribeApplication.getAccountDetails();
      HashMap<String, Object> inputMap = new HashMap<>();
      inputMap.put("accountID", account.getAccountID());
      inputMap.put("accountKey", account.getAccountKey());
      inputMap.put("accountEventID", account.getAccountEventID());
      inputMap.put("accountClientID", account.getAccountClientID());
      OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AccountDeleteWorkService.class)
          .setInputData(new Data.Builder().putAll(inputMap).build())
          .build();
      // KEEP under the unique name "AccountDelete" means a second confirmation adds nothing while
      // the first request is still pending or running; the first request stands.
      WorkManager.getInstance(activity).enqueueUniqueWork("AccountDelete", ExistingWorkPolicy.KEEP, request);
    }
    dialog.dismiss();
  }
}
