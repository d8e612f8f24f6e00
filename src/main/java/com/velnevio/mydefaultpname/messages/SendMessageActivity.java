/*
 * Composes a message to one AppUser, who arrives as the serializable "appUser" extra. sendMessage
 * saves a local MessageData copy, queues a SyncData row whose post data is joined with "@@@", and
 * then starts a background conference load. Pressing back asks for confirmation first. The static
 * performBackPressed gives the dialog's listener a way to reach the default back behaviour through
 * the private callSuperOnBackPressed.
 */
package com.velnevio.mydefaultpname.messages;

import app.db.DatabaseHelper;

import app.dialog.DialogDismissListener;

import listeners.ActivityClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.intents.Navigator;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SendMessageActivity extends BaseActivity {
	
	public EditText messageBody = null;
	public TextView recipientName = null;

	/**
	 * Set in onCreate from the intent extra. sendMessage uses it for the title, the "to" field and
	 * the sync data.
	 */
	public AppUser recipient = null;

	// runs the default back behaviour, bypassing the confirmation dialog
	public static void performBackPressed(SendMessageActivity activity) {
		activity.callSuperOnBackPressed();
	}
	
	@Override
	public final void setupViews() {
		menuHelper = new LeadListMenuConfig(10, getConference2());
	}
	
	@Override public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message);
		
		recipientName = (TextView)findViewById(R.id.to_name_txt);
		messageBody = (EditText)findViewById(R.id.message);
		
		Intent i = getIntent();
		
		recipient = (AppUser)i.getSerializableExtra("appUser");
		recipientName.setText(recipient.getFirstName() + " " + recipient.getLastName());
	}
	
	@Override
	public final void onBackPressed() {
  	  AlertDialog alertDialog = new AlertDialog.Builder(this).create();
  	  alertDialog.setTitle("Confirm Cancellation");
  	  alertDialog.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
  	  // Not cancelable, so only the Yes or No buttons close the dialog.
  	  alertDialog.setCancelable(false);
  	  alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ActivityClickListener(this, 2));
  	  alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogDismissListener(12));
  	  alertDialog.setIcon(android.R.drawable.ic_dialog_alert); 
  	  alertDialog.show();
  	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.sendMessage) {
			// The menu path passes a null view, which sendMessage never reads.
			sendMessage(null);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void sendMessage(View v) {
		String fromFirst = EventScribeApplication.getAccountDetails().getAccountShareFirstName();
		String fromLast = EventScribeApplication.getAccountDetails().getAccountShareLastName();
		String msg = messageBody.getText().toString();
		// A random UUID, which becomes the row's primary key.
		String guid = java.util.UUID.randomUUID().toString();
			
		Dao<MessageData, ?> messagedao = DatabaseHelper.getHelper(this).getDao(MessageData.class);
		MessageData message = new MessageData();
		message.setTitle("Message To " + recipient.getFirstName() + " " + recipient.getLastName());
		message.setFrom(EventScribeApplication.getAccountDetails().getAccountID());
		message.setGuid(guid);
		message.setMsg(msg);
		// Whole seconds as text: 1700000000123 ms divided by 1000 gives "1700000000", which the
		// detail screen turns back into milliseconds by adding three zeros.
		message.setSentUnixTimeStamp(System.currentTimeMillis() / 1000L + "");
		message.setTo(recipient.getAccountID());
		message.setType("m");
		// The sender's own copy is stored as already read.
		message.setViewed("1");
		message.setImage("");
		message.setLink("");
		try {
			// An SQLException here is caught and ignored, and the sync step below still runs.
			messagedao.create(message);

		} catch (SQLException e) { }
		
		// Add to sync
		final Context context = getApplicationContext();
		final Conference cc = this.getConference2();
		Dao<SyncData, ?> syncDataDao;
		try {
			syncDataDao = DatabaseHelper.getHelper(context).getDao(SyncData.class);
			
			// Add the data to be synced
			SyncData syncData = new SyncData();
			syncData.setDataId(message.getId());
			syncData.setDataType("MessageData");
			// The order matters because the fields are joined positionally: sender account, event
			// and client IDs, recipient ID, the "From first last" label, the body, an empty field
			// and a fresh UUID. For example, ["a","b"] joins to "a@@@b".
			List<String> data = new ArrayList<String>();
			data.add(EventScribeApplication.getAccountDetails().getAccountID());
			data.add(EventScribeApplication.getAccountDetails().getAccountEventID());
			data.add(EventScribeApplication.getAccountDetails().getAccountClientID());
			data.add(recipient.getAccountID());
			data.add("From " + fromFirst + " " + fromLast);
			data.add(msg);
			data.add("");
			data.add(UUID.randomUUID().toString());
			syncData.setPostData(TextUtils.join("@@@", data));
			// The sync row is scoped to the current conference's client and event. Its synced flag
			// of "0" marks it as not yet sent.
			syncData.setAppClientID(cc.getClientId());
			syncData.setAppEventID(cc.getEventId());
			syncData.setSynced("0");
			
			syncDataDao.create(syncData);
		} catch (SQLException e){ }
		
		Navigator.loadConferenceInBackground(getApplicationContext(), this.getConference2());
		
	}

	/**
	 * Runs the Activity's default back handling and skips the confirmation dialog in
	 * onBackPressed.
	 */
	private void callSuperOnBackPressed() {
		super.onBackPressed();
	}
}
