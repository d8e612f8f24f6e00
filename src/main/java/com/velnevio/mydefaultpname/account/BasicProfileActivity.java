/*
 * Lets the user edit the first name, last name and email held in the application-wide account
 * details. onCreate fills three fields from those details, colors the header from the config and
 * attaches a SendInfoClickListener to the update button. sendInfo checks the input and writes the
 * accepted values back into the same shared details object. It then persists them through an
 * ORMLite DAO and starts ProfileSubmitTask.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.j256.ormlite.dao.Dao;

import app.db.DatabaseHelper;
import androidx.core.graphics.drawable.DrawableCompat;
import app.util.StringUtils;

import java.sql.SQLException;

/**
 * Activity for the update profile feature.
 */
public class BasicProfileActivity extends BaseActivity {
	public static final int DEFAULT_MODE = 0;

	public ProgressDialog progressDialog = null;
	public EditText firstNameField = null;
	public EditText lastNameField = null;
	public EditText emailField = null;

	@Override
	public final void setupViews() {
	}

	// //////////////////////////////////////////////////////////////////
	// Lifecycle
	// //////////////////////////////////////////////////////////////////
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflate
		setContentView(R.layout.basic_profile);
		
		// Each field starts with the current stored value, and the email field is hidden when the
		// config's hideUserEmailReq flag is set.
		firstNameField = (EditText)findViewById(R.id.first_name_et);
		firstNameField.setText(EventScribeApplication.getAccountDetails().getAccountFirstName());
		lastNameField = (EditText)findViewById(R.id.last_name_et);
		lastNameField.setText(EventScribeApplication.getAccountDetails().getAccountLastName());
		emailField = (EditText)findViewById(R.id.email_et);
		emailField.setText(EventScribeApplication.getAccountDetails().getAccountEmail());
		
		if (this.getConfigInfo2().hideUserEmailReq()) {
			emailField.setVisibility(View.GONE);
		}
		
		TextView tView = (TextView) findViewById(butterknife.R.id.title);
		tView.setText(getString(R.string.update_basic_user_details));
		
		findViewById(R.id.update).setOnClickListener(new SendInfoClickListener(this));
		
		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		// Header children take the configured nav foreground color: TextViews use it as text
		// color, ImageViews have their drawable tinted, and other child types are left alone.
		// Color.parseColor throws IllegalArgumentException if the configured string is not a valid
		// color.
		for (int i = 0; i < header.getChildCount(); i++) {
			View view = header.getChildAt(i);
			if (view instanceof TextView) {
				((TextView)view).setTextColor(Color.parseColor(this.getConfigInfo2().getNavFgColor()));
			} else if (view instanceof ImageView) {
				DrawableCompat.setTint(((ImageView)view).getDrawable(), Color.parseColor(this.getConfigInfo2().getNavFgColor()));
			}
		}
		header.setBackground(new ColorDrawable(Color.parseColor(this.getConfigInfo2().getNavBgColor())));
		
	}

	public void sendInfo(View v) {

		String fName = firstNameField.getText().toString();
		String lName = lastNameField.getText().toString();
		String email = emailField.getText().toString();
		if (!StringUtils.isNotEmpty(fName)) {
			android.support.v4.media.session.g_2.F(this, "First Name Required", getString(R.string.valid_first_name));
			return;
		} else if (!StringUtils.isNotEmpty(lName)) {
			android.support.v4.media.session.g_2.F(this, "Last Name Required", getString(R.string.valid_last_name));
			return;
		} else if (!this.getConfigInfo2().hideAppUserEmail() && StringUtils.isNotEmpty(email)
				&& (!(email.contains("@") && email.contains(".")))) {
			android.support.v4.media.session.g_2.F(this, "Valid Email Required", getString(R.string.valid_email));
			return;
		}

		// Values go into the shared in-memory account details before the database update writes
		// that same object. The email is stored only when hideUserEmailReq is false, matching the
		// field hidden in onCreate.
		EventScribeApplication.getAccountDetails().setAccountFirstName(fName);
		EventScribeApplication.getAccountDetails().setAccountLastName(lName);
		if (!this.getConfigInfo2().hideUserEmailReq()) {
			EventScribeApplication.getAccountDetails().setAccountEmail(email);
		}
		
		Dao<AccountDetails, String> accountDetailsDao = DatabaseHelper.getInstance(getApplicationContext()).getDao(AccountDetails.class);

		try {
			accountDetailsDao.update(EventScribeApplication.getAccountDetails());
		} catch (SQLException e1) {
			
		}

		// Submission starts only after the local save has been attempted.
		new ProfileSubmitTask(this, 0).execute(new Integer[0]);
	}

}
