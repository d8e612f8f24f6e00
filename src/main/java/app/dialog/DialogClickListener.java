/*
 * Handles a click in one of several dialogs. `kind` chooses the action, and `target` and `data`
 * carry the objects that action needs, cast to fixed types per kind. Kind 0 acts on an event app:
 * remove its data, delete its large files or open a content search. Kind 1 queues and sends a
 * reply message, kind 2 requests runtime permissions, kind 3 deletes a photo record and file and
 * reruns the photo search, and kind 4 opens the logout popup. Any other kind may restart the
 * container loader. Objects of the wrong type for a kind throw `ClassCastException`.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.LogoutPopupActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.managecontent.DeleteLargeFilesService;
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.service.CleanDataService;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.desmond.squarecamera.RuntimePermissionActivity;
import com.j256.ormlite.dao.Dao;

import app.actions.ActionHandler;
import app.availability.AvailabilityHolder;
import app.db.DatabaseHelper;
import app.intents.Navigator;
import clicks.CoExhibitorItemClickListener;
import app.util.StringUtils;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in `onClick` and so fixes what `target` and `data` must hold.
     */
    public final int kind;
    /**
     * The object the action works on, such as an activity, a click listener or an availability
     * holder, depending on `kind`.
     */
    public final Object target;
    public final Object data;

    public DialogClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                AppInfo appDetails = (AppInfo) data;
                SearchContentAppsActivity activity = (SearchContentAppsActivity) target;

                // "which" is the index of the chosen list entry
                if (which == 0) {
                    // The entry leaves the list at once while the clean service removes the data;
                    // the event id travels in the `eventIdExtra` extra.
                    activity.appAdapter.remove(appDetails);
                    activity.appAdapter.notifyDataSetInvalidated();

                    String appEventID = appDetails.getEventID();
                    Intent service = new Intent(activity, CleanDataService.class);
                    service.putExtra("eventIdExtra", appEventID);
                    // A service started with `startForegroundService` must call `startForeground`
                    // soon after it starts, as the platform requires.
                    ContextCompat.startForegroundService(activity, service);

                } else if (which == 1) {
                    String appEventID = appDetails.getEventID();
                    Intent intent = new Intent(activity, DeleteLargeFilesService.class);
                    intent.putExtra("eventIdExtra", appEventID);
                    ContextCompat.startForegroundService(activity, intent);

                } else if(which == 2) {
                    String appEventID = appDetails.getEventID();
                    Intent intent = new Intent(activity, SearchContentActivity.class);
                    intent.putExtra("eventIdExtra", appEventID);
                    activity.startActivity(intent);
                }
                // The dialog is dismissed for any `which` value, including values outside 0 to 2.
                dialog.dismiss();
                break;
            case 1:
                // `data` is the `EditText` holding the reply, and its text is read when the button
                // is clicked.
                String text = ((EditText) data).getText().toString();
                MessageDetailsActivity details = (MessageDetailsActivity) target;
                Context applicationContext = details.getApplicationContext();
                Conference conference = details.getConference();
                Dao syncDao = DatabaseHelper.getHelper(applicationContext).getDao(SyncData.class);
                SyncData syncData = new SyncData();
                syncData.setDataId("No Message Created");
                syncData.setDataType("MessageData");
                // The post fields are joined with "@@@" in this order: account id, event id,
                // client id, the sender of the shown message as recipient, a subject built from
                // the sharer's name, the body, an empty field and a random UUID that differs on
                // each send.
                ArrayList<Object> postData = new ArrayList<>();
                postData.add(EventScribeApplication.getAccountDetails().getAccountID());
                postData.add(EventScribeApplication.getAccountDetails().getAccountEventID());
                postData.add(EventScribeApplication.getAccountDetails().getAccountClientID());
                postData.add(details.message.getFromId());
                postData.add("Message From " + EventScribeApplication.getAccountDetails().getAccountShareFirstName() + " "
                        + EventScribeApplication.getAccountDetails().getAccountShareLastName());
                postData.add(text);
                postData.add("");
                postData.add(UUID.randomUUID().toString());
                syncData.setPostData(TextUtils.join("@@@", postData));
                // A failed insert is ignored and the send is still attempted. `syncInBackground`
                // receives a success text and a failure text.
                try {
                    syncData.setAppClientID(conference.getClientId());
                    syncData.setAppEventID(conference.getEventId());
                    syncData.setSynced("0");
                    syncDao.create(syncData);
                } catch (SQLException e) {}
                Toast.makeText(details.getApplicationContext(), "Sending...", Toast.LENGTH_SHORT).show();
                Navigator.syncInBackground(details.getApplicationContext(), syncData, "Message Sent",
                        "There was an issue contacting the server.  Message will be sent automatically later.");
                break;
            case 2:
                RuntimePermissionActivity rpa = (RuntimePermissionActivity) target;
                // Request code 1 identifies this request when the activity receives the permission
                // result.
                ActivityCompat.requestPermissions(rpa, (String[]) data, 1);
                break;
            case 3:
                PhotoData record = (PhotoData) data;
                File f = new File(record.getFilename());
                Dao<PhotoData, String> photoDao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(PhotoData.class);
                try {
                    // The database row is deleted before the file, and a failed row delete does
                    // not stop the file delete.
                    photoDao.delete(record);
                } catch (SQLException e) {}
                if (f.exists()) {	f.delete();		}
                // `target` is the click listener that opened the dialog; its host is the photo
                // search, which is rerun with its current filter text.
                PhotoSearchActivity act = (PhotoSearchActivity) ((CoExhibitorItemClickListener) target).host;
                act.startSearch(act.filterText);
                break;
            case 4:
                FeedActivity feed = (FeedActivity) target;
                // `accountDetails` is cast to read the event id passed on to the logout popup.
                String eventId = ((AccountDetails) feed.accountDetails).getAppEventID();
                Context context = (Context) data;
                final Intent intent = new Intent(context, LogoutPopupActivity.class);
                intent.putExtra("eventId", eventId);
                context.startActivity(intent);
                break;
            default:
                ActionHandler handler = (ActionHandler) data;
                String[] args = (String[]) handler.payload;
                // The loader restarts only when the payload has exactly five strings and the third
                // counts as true under `StringUtils.isTrue`; otherwise the dialog just closes.
                if (args.length == 5 && StringUtils.isTrue(args[2])) {
                    Context ctx = ((AvailabilityHolder) target).context;
                    Intent i = new Intent(ctx, ContainerLoadActivity.class);
                    // `NEW_TASK` allows starting from a context that is not an activity.
                    // `CLEAR_TOP` removes any activities above an existing
                    // `ContainerLoadActivity`.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ctx.startActivity(i);
                }
                dialog.dismiss();
        }

    }
}
