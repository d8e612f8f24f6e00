/*
 * Screen offering calendar options. Two buttons ask for calendar read and write permission and
 * hand the result to a CalendarPermissionCallback. The third stores that no calendar option is
 * wanted, saves the settings row and moves on to the next screen. The bound view fields can be
 * used only after setContentAndBind runs.
 */
package com.velnevio.mydefaultpname;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.DatabaseHelper;

import callbacks.CalendarPermissionCallback;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.util.StringUtils;

import app.helpers.DeviceInfo;

public class CalendarFavsSelectionActivity extends BaseActivity {
	public static final int defaultState = 0;
	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;
	@BindView(R.id.calendar_desc)
	TextView calendarDescription;
	@BindView(R.id.calendar_iv)
	ImageView calendarImage;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentAndBind(R.layout.calendar_favs_selection);

		// The default description stays unless the configured instructions are non-empty.
		if (StringUtils.isNotEmpty(getConfigInfo2().getCalenderInstructions())) {
			calendarDescription.setText(EventScribeApplication.getConfigInfo().getCalenderInstructions());
		}

		// Dividers appear only between buttons, not before the first or after the last.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		if (getConfigInfo2().hasQuestionImageTint()) {
			com.bumptech.glide.e_2.D(calendarImage, getConfigInfo2().getQuestionImageTint());
		}
	}

	@Override
	public final void setupViews() {
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final TextView txtTitle = (TextView) findViewById(com.velnevio.csievents.R.id.action_bar_title);
		txtTitle.setText(getResources().getString(R.string.calendar));
		txtTitle.setTextColor(getConfigInfo2().getNavigationForegroundColor());
	}

	public void addFavsCalendarBtnPressed(View v) {
		// The two calendar buttons differ only in the second callback argument, which is 1 here
		// and 2 for the alarm button.
		CalendarPermissionCallback callback = new CalendarPermissionCallback(this, 1, 10);
		checkPermissions(new String[]{
				Manifest.permission.WRITE_CALENDAR,
				Manifest.permission.READ_CALENDAR
		}, callback);

	}

	public void noFavsBtnPressed(View v) {
		// Option 0 and the set flag are both applied before the update, so the saved row carries
		// them together.
		getSettingsInfo().setCalendarFavsOption(0);

		Dao<SettingsInfo, String> settingDao = DatabaseHelper.getInstance(this).getDao(SettingsInfo.class);

		getSettingsInfo().setCalendarOptionSet(true);
		try {
			// If the update throws, navigation below still goes ahead with the in-memory settings.
			settingDao.update(getSettingsInfo());
		} catch (SQLException e) {

		}
		startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfo(), true));
		// Finishing removes this screen from the back stack once the next one starts.
		finish();
	}

	public void addFavsCalendarAlarmBtnPressed(View v) {
		CalendarPermissionCallback callback = new CalendarPermissionCallback(this, 2, 10);
		checkPermissions(new String[]{
				Manifest.permission.WRITE_CALENDAR,
				Manifest.permission.READ_CALENDAR
		}, callback);
	}
}
