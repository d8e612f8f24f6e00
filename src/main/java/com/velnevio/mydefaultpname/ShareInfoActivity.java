/*
 * Asks the attendee whether to share their information and records the answer. The two button
 * handlers differ only in the flag value, "1" to share and "0" not. Each handler sets the
 * account's share flag, writes the same status to the matching AppUser row, marks the share option
 * as set and saves the account details. It then starts the screen from
 * DeviceInfo.getNextActivityIntent and finishes. onCreate sets the layout and binds the two
 * @BindView fields through setContentAndBind.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;

import app.db.DatabaseHelper;

import app.helpers.DeviceInfo;

import java.sql.SQLException;

/**
 * Activity that forces the attendee to make a decision about sharing their information
 */
public class ShareInfoActivity extends BaseActivity {
	/**
	 * Filled by ShareInfoActivity_ViewBinding; null before binding and after unbind.
	 */
	@BindView(R.id.button_holder) LinearLayout buttonHolder;
    @BindView(R.id.share_info_iv) ImageView shareInfoImage;

	@Override
	public final void setupViews() {
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden above, and this custom title view shows the sharing text in
        // the configured navigation foreground colour.
        TextView title = ((TextView) findViewById(com.velnevio.csievents.R.id.action_bar_title));
        title.setText(R.string.sharing);
        title.setTextColor(getConfigInfo2().getNavigationForegroundColor());
	}
	
	/**
	 * Each database step runs even if an earlier one failed; a missing AppUser row only skips that
	 * row's update.
	 */
	public void noShareBtnPressed(View v){
		// Set share flag
		EventScribeApplication.getAccountDetails().setAccountShareFlag("0");
		
		Context context = getApplicationContext();
		Dao<AppUser, String> dao = DatabaseHelper.getHelper(context).getDao(AppUser.class);
		AppUser query = null;
		try {
			// The AppUser row is keyed by the account ID.
			query = dao.queryForId(EventScribeApplication.getAccountDetails().getAccountID());
		} catch (SQLException e) {

		}
		if(query != null){
			query.setShareStatus("0");
			try {
				dao.update(query);
			} catch (SQLException e) {
			}
		}

		Context settings = this;
		DatabaseHelper settingsDbHelper = DatabaseHelper.getHelper(settings);
		Dao<AccountDetails, Long> settingsDao = (Dao<AccountDetails, Long>) settingsDbHelper
				.getDao(AccountDetails.class);
		
		// The flag is set on the app-wide account details before they are written, so the saved
		// row and the in-memory object agree.
		EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
		try {
			settingsDao.update(EventScribeApplication.getAccountDetails());
		} catch (SQLException e) {
		}
		
		//Show main menu
		Intent intent = DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false);
		startActivity(intent);
		// Finishing removes the prompt, so Back does not return to it.
		finish();	
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentAndBind(R.layout.share_info);

        // The separator is drawn only between the buttons, not before the first or after the last.
        buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

        // The image is tinted only when the config defines a question image tint.
        if(getConfigInfo2().hasQuestionImageTint())
            com.bumptech.glide.e_2.D(shareInfoImage, getConfigInfo2().getQuestionImageTint());
	}
	
	/**
	 * Same steps as noShareBtnPressed, with "1" in place of "0".
	 */
	public void shareBtnPressed(View v){

		// Set share flag
		EventScribeApplication.getAccountDetails().setAccountShareFlag("1");
		
		Context context = getApplicationContext();
		Dao<AppUser, String> dao = DatabaseHelper.getHelper(context).getDao(AppUser.class);
		AppUser query = null;
		try {
			query = dao.queryForId(EventScribeApplication.getAccountDetails().getAccountID());
		} catch (SQLException e) {

		}
		if(query != null){
			query.setShareStatus("1");
			try {

				dao.update(query);
			} catch (SQLException e) {
			}
		}
		
		Context settings = this;
		DatabaseHelper settingsDbHelper = DatabaseHelper.getHelper(settings);
		Dao<AccountDetails, Long> settingsDao = (Dao<AccountDetails, Long>) settingsDbHelper
				.getDao(AccountDetails.class);
		
		EventScribeApplication.getAccountDetails().setAccountShareOptionSet(true);
		try {
			settingsDao.update(EventScribeApplication.getAccountDetails());
		} catch (SQLException e1) {
			
		}
		
		//Show main menu
		Intent intent = DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false);
		startActivity(intent);
		finish();	
	}
}
