/*
 * Shows either the terms and conditions or the front matter from the event configuration, chosen
 * by the "contentID" intent extra. The text is rendered in a WebView, and a button shows the
 * matching label. Pressing the button records acceptance on the cached account, writes the account
 * to the database and opens whatever screen comes next. Any contentId other than 1 or 2 leaves the
 * title, text and button label null.
 */
package com.velnevio.mydefaultpname;

import app.db.DatabaseHelper;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.work.x_2;

import app.helpers.DeviceInfo;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class ContentDetailsActivity extends BaseActivity {

	public String title = null;
	public String text = null;
	public String buttonText = null;
	// 1 shows the terms and conditions, 2 the front matter.
	public int contentId = 0;


	@Override
	public final void setupViews() {
		// Picks the action bar title again from contentId, which onCreate has already read from
		// the intent.
		switch (contentId) {
		case 1:
			title = getConfigInfo2().getTermsConditionsTitle();
			break;
		case 2:
			title = getConfigInfo2().getFrontMatterTitle();
			break;
		}
		
		// The default title is hidden, so the custom action_bar_title view is the only place the
		// title appears.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		TextView subtitleText = (TextView) findViewById(com.velnevio.csievents.R.id.action_bar_title);
		subtitleText.setText(title);
		subtitleText.setTextColor(getConfigInfo2().getNavigationForegroundColor());
	}

	/**
	 * Called by the content button. It sets the flag that matches contentId on the shared account
	 * and then persists that same account object.
	 */
	public void contentBtnPressed(View v) {
		if (contentId == 1) {
			EventScribeApplication.getAccountDetails().setPrivacySigned(true);
		} else if (contentId == 2) {
			EventScribeApplication.getAccountDetails().setFrontMatterSigned(true);
		}
		Dao<AccountDetails, ?> accountDao = DatabaseHelper.getInstance(this).getDao(AccountDetails.class);
		AccountDetails account = EventScribeApplication.getAccountDetails();
		try {
			// If the update throws, the exception is ignored, the flag stays set only in memory,
			// and navigation still goes ahead.
			accountDao.update(account);
		} catch (SQLException e) {
		}
		// The next screen is decided from the account as just updated. Calling finish() keeps this
		// screen off the back stack.
		startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate, so contentId is already set for anything the base class runs
		// during creation.
		contentId = getIntent().getIntExtra("contentID", 0);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_view);
		
		WebView displayArea = (WebView) findViewById(com.velnevio.csievents.R.id.content);
		
		// The islarge resource flag picks 18-point default fonts for large screens and 14-point
		// fonts for all others.
		if(getResources().getBoolean(R.bool.islarge)) {
			displayArea.getSettings().setDefaultFixedFontSize(18);
			displayArea.getSettings().setDefaultFontSize(18);
		} else  {
			displayArea.getSettings().setDefaultFixedFontSize(14);
			displayArea.getSettings().setDefaultFontSize(14);
		}

		switch (contentId) {
		case 1:
			title = getConfigInfo2().getTermsConditionsTitle();
			text = getConfigInfo2().getTermsConditionsText();
			buttonText = getConfigInfo2().getTermsConditionsButton();
			break;
		case 2:
			title = getConfigInfo2().getFrontMatterTitle();
			text = getConfigInfo2().getFrontMatterText();
			buttonText = getConfigInfo2().getFrontMatterButton();
			break;
		}

		x_2.s(displayArea, text, x_2.q());
		TextView contentBtn = (TextView) findViewById(R.id.content_btn);
		contentBtn.setText(buttonText);
	}

}
