/*
 * Lets the user type a message to an exhibitor and queues it for background sending. On send,
 * createSyncData builds an unsynced SyncData row from the account key, the account event ID, the
 * companyID extra and the URL-encoded message, and stores it. Navigator.syncInBackground is then
 * given that row with success and error strings, and the screen closes. The reset item clears the
 * text.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import app.db.DatabaseHelper;

import app.intents.Navigator;

import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;

public class SendExhibitorInfoActivity extends BaseActivity {
	public EditText bodyEditText;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.send_exhibitor_info);
		
		bodyEditText = (EditText) findViewById(R.id.et_body);
	}

	public final SyncData createSyncData() throws SQLException {
		Context context = getApplicationContext();
	    Conference conference = getConference2();
		DatabaseHelper dbHelper = DatabaseHelper.getHelper(context);
		Dao<SyncData, Long> syncDao = (Dao<SyncData, Long>) dbHelper.getDao(SyncData.class);
		
		SyncData syncData;
		syncData = new SyncData();
		syncData.setDataId("Send Exhibitor Info");
		syncData.setDataType("SendExhibitorInfo");
		
		ArrayList<String> postingData = new ArrayList<String>();
		postingData.add(EventScribeApplication.getAccountDetails().getAccountKey());
		postingData.add(EventScribeApplication.getAccountDetails().getAccountEventID());
		postingData.add(getIntent().getStringExtra("companyID"));
		// Encoding the body turns '@' into "%40", so an "@@@" typed by the user cannot split the
		// fields.
		postingData.add(URLEncoder.encode(bodyEditText.getText().toString()));
		
		String data = TextUtils.join("@@@", postingData);
		syncData.setPostData(data);
		
		// If the insert throws, the record is still returned and passed on to the background sync.
		try {
			syncData.setAppClientID(conference.getClientId());
			syncData.setAppEventID(conference.getEventId());
			syncData.setSynced("0");
			syncDao.create(syncData);
		} catch (SQLException e) {
		}
		
		return syncData;
	}
	
	@Override
	public final void setupViews() {
		menuHelper = new LeadListMenuConfig(9, getConference2());
	}
	
	/**
	 * Handles the send and reset menu actions
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item){
		if(item.getItemId() == R.id.send){
			try {
				Navigator.syncInBackground(getApplicationContext(), createSyncData(), getString(R.string.send_exhibitor_info_success), getString(R.string.send_exhibitor_info_error));
			} catch (SQLException e) {
				runOnMainThread();
			}
			
			// The screen closes after send whether or not the record was built.
			finish();
			return true;
		}else if(item.getItemId() == R.id.reset){
			bodyEditText.setText("");
			return true;
		} else {
			return super.onOptionsItemSelected(item);	
		}
	}
	
}
