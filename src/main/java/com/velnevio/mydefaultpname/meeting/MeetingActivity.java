/*
 * Lets the user add a new meeting or edit a stored one, and saves it through EventEntityDao. If
 * the intent carries a "meeting" id, that record is loaded and the screen runs in edit mode;
 * otherwise it starts from an empty MeetingData. The header, icons and delete button are coloured
 * from the configured nav colours, and the form fields are filled from the meeting. The date
 * picker and the stored text keep startCalendar and endCalendar up to date, and these two
 * calendars give the unix start and end times written on update. Both calendars are saved to and
 * restored from the instance state, so they survive recreation.
 */
package com.velnevio.mydefaultpname.meeting;

import app.dialog.DialogDismissListener;

import app.dao.EventEntityDao;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;


import java.util.Calendar;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.work.PermissionCallback;


import app.util.StringUtils;

public class MeetingActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

	public static final int UNSET_FLAG = 0;
	/**
	 * Equal to 86,400,000 ms. It widens the event window in the date picker and in updateClicked.
	 */
	public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
	/**
	 * Set to true only when an id extra is present. It chooses updateRecord over insertRecord in
	 * updateClicked.
	 */
	public boolean isEditMode = false;
	public MeetingData meeting;
	/**
	 * Both calendars start at the current moment and always share their year, month and day. Their
	 * own hour and minute remain unless changed, and their millis become the stored start and end
	 * seconds.
	 */
	public final Calendar startCalendar = Calendar.getInstance();
	public final Calendar endCalendar = Calendar.getInstance();
	public EventEntityDao meetingStore;

	@BindView(R.id.meeting_details_iv) ImageView meetingDetailsIcon;
	@BindView(R.id.meeting_details_txt) TextView meetingDetailsText;

	@BindView(R.id.location_details_iv) ImageView locationDetailsIcon;
	@BindView(R.id.location_details_txt) TextView locationDetailsText;

	@BindView(R.id.time_details_iv) ImageView timeDetailsIcon;
	@BindView(R.id.time_details_txt) TextView timeDetailsText;

	@BindView(R.id.start_details_et) EditText startTime;
	@BindView(R.id.end_details_et) EditText endTime;
	@BindView(R.id.date_details_et) EditText date;

	@BindView(butterknife.R.id.title) TextView title;

	@BindView(R.id.location_details_et) EditText location;
	@BindView(R.id.meeting_title_et) EditText meetingTitle;
	@BindView(R.id.meeting_notes_et) EditText notes;

	@BindView(R.id.delete) TextView delete;

	@Override
	public final void setupViews() {
		//required but not used, views all set directly to proper theme colors in onCreate
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentAndBind(R.layout.meeting);
		// Holds the record id as text, which findById gets after Integer.parseInt; a non-numeric
		// value makes parseInt throw NumberFormatException.
		String adId = getIntent().getStringExtra("meeting");

		// This first request passes a null meeting. updateClicked requests again, this time with
		// the saved meeting.
		checkPermissions(new String[] {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
				new PermissionCallback(this, 7, null, false));

		meetingStore = new EventEntityDao(getApplicationContext(), 10);

		if (adId == null) {
			meeting = new MeetingData();
			title.setText(getString(R.string.add_meeting));
			delete.setVisibility(View.GONE);
		} else {
			meeting = (MeetingData) meetingStore.findById(Integer.parseInt(adId));
			isEditMode = true;
			title.setText(getString(R.string.edit_appointment));
		}

		// Only direct children of the header are tinted; views nested deeper keep their own
		// colours.
		RelativeLayout header = findViewById(R.id.header);
		for (int i = 0; i < header.getChildCount(); i++) {
			View v = header.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTextColor(Color.parseColor(getConfigInfo2().getNavFgColor()));
			} else if (v instanceof ImageView) {
				androidx.core.graphics.drawable.DrawableCompat.setTint(((ImageView) v).getDrawable(),
						Color.parseColor(getConfigInfo2().getNavFgColor()));
			}
		}

		header.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo2().getNavBgColor())));

		if (getConfigInfo2() != null && StringUtils.isNotEmpty(getConfigInfo2().getNavBgColor())) {
			@ColorInt final int navColor = Color.parseColor(getConfigInfo2().getNavBgColor());
			com.bumptech.glide.e_2.D(meetingDetailsIcon, navColor);
			com.bumptech.glide.e_2.D(locationDetailsIcon, navColor);
			com.bumptech.glide.e_2.D(timeDetailsIcon, navColor);
			meetingDetailsText.setTextColor(navColor);
			locationDetailsText.setTextColor(navColor);
			timeDetailsText.setTextColor(navColor);
			delete.setBackground(new ColorDrawable(Color.parseColor(getConfigInfo2().getNavBgColor())));
		}

		if (getConfigInfo2() != null && StringUtils.isNotEmpty(getConfigInfo2().getNavFgColor())) {
			delete.setTextColor(Color.parseColor(getConfigInfo2().getNavFgColor()));
		}

		// The meeting's values are copied in only on first creation. On recreation the calendars
		// come back from the bundle instead.
		if (savedInstanceState == null) {
			meetingTitle.setText(meeting.getTitle());
			notes.setText(meeting.getNotes());
			location.setText(meeting.getLocation());
			date.setText(meeting.getDate());
			startTime.setText(meeting.getStartTime());
			endTime.setText(meeting.getEndTime());

			if (StringUtils.isNotEmpty(meeting.getDate())) {
				// stored as month/day/year
				final String[] dates = meeting.getDate().split("/");
				// Calendar months are zero-based, so a stored month of 3 becomes index 2; any text
				// without exactly three parts leaves both calendars on today's date.
				if (dates.length == 3) {
					final int year = Integer.parseInt(dates[2]);
					final int month = Integer.parseInt(dates[0]) - 1;
					final int day = Integer.parseInt(dates[1]);
					startCalendar.set(Calendar.YEAR, year);
					startCalendar.set(Calendar.MONTH, month);
					startCalendar.set(Calendar.DAY_OF_MONTH, day);
					endCalendar.set(Calendar.YEAR, year);
					endCalendar.set(Calendar.MONTH, month);
					endCalendar.set(Calendar.DAY_OF_MONTH, day);
				}
				// The times are read only inside the date check, so a meeting without a date keeps
				// the current hour and minute. The minutes are the text between the colon and the
				// space, so "09" gives 9.
				if (StringUtils.isNotEmpty(meeting.getStartTime())) {
					String startTimeStringChunk = meeting.getStartTime();
					int startTimeHours =
							Integer.parseInt(startTimeStringChunk.substring(0, startTimeStringChunk.indexOf(":")));
					int startTimeMinutes = Integer.parseInt(startTimeStringChunk
							.substring(startTimeStringChunk.indexOf(":") + 1, startTimeStringChunk.indexOf(" ")));

					// Times are stored as "h:mm AM" or "h:mm PM"; 12 counts as 0 and PM adds 12, so "3:30
					// PM" gives hour 15. The text must hold a colon and a space, or substring
					// throws.
					startCalendar.set(Calendar.HOUR_OF_DAY,
							"PM".equals(startTimeStringChunk.substring(startTimeStringChunk.indexOf(" ") + 1))
									? startTimeHours % 12 + 12 : startTimeHours % 12);
					startCalendar.set(Calendar.MINUTE, startTimeMinutes);
				}
				if (StringUtils.isNotEmpty(meeting.getEndTime())) {
					String endTimeStringChunk = meeting.getEndTime();
					int endTimeHours =
							Integer.parseInt(endTimeStringChunk.substring(0, endTimeStringChunk.indexOf(":")));
					int endTimeMinutes = Integer.parseInt(
							endTimeStringChunk.substring(endTimeStringChunk.indexOf(":") + 1,
									endTimeStringChunk.indexOf(" ")));

					// Uses the same 12-hour conversion as the start time, so "12:15 AM" gives hour
					// 0 and "12:15 PM" gives hour 12.
					endCalendar.set(Calendar.HOUR_OF_DAY,
							"PM".equals(endTimeStringChunk.substring(endTimeStringChunk.indexOf(" ") + 1)) ?
									endTimeHours % 12 + 12 : endTimeHours % 12);
					endCalendar.set(Calendar.MINUTE, endTimeMinutes);
				}
			}
		} else {
			// Restores the millis written by onSaveInstanceState under the same keys.
			startCalendar.setTimeInMillis(savedInstanceState.getLong("startCalendarTime"));
			endCalendar.setTimeInMillis(savedInstanceState.getLong("endCalendarTime"));
		}

	}

	@OnClick(R.id.cancel)
	public void cancelClicked() {
		finish();
	}

	@OnClick(R.id.update)
	public void updateClicked() {
		// Every required field is checked before any popup, so each empty one gets a red hint at
		// once and only one message is shown.
		boolean invalid = false;
		if (!StringUtils.isNotEmpty(meetingTitle.getText().toString())) {
			meetingTitle.setHintTextColor(getResources().getColor(R.color.red));
			invalid = true;
		}
		if (!StringUtils.isNotEmpty(date.getText().toString())) {
			date.setHintTextColor(getResources().getColor(R.color.red));
			invalid = true;
		}
		if (!StringUtils.isNotEmpty(startTime.getText().toString())) {
			startTime.setHintTextColor(getResources().getColor(R.color.red));
			invalid = true;
		}
		if (!StringUtils.isNotEmpty(endTime.getText().toString())) {
			endTime.setHintTextColor(getResources().getColor(R.color.red));
			invalid = true;
		}

		if (invalid) {
			showPopup(getString(R.string.invalid_meeting_entry));
		} else if (startCalendar.getTimeInMillis() >= endCalendar.getTimeInMillis()) {
			endTime.setTextColor(getResources().getColor(R.color.red));
			showPopup(getString(R.string.end_time_error));
		} else {
			meeting.setAppClientID(getConference2().getClientId());
			meeting.setAppEventID(getConference2().getEventId());
			meeting.setTitle(meetingTitle.getText().toString());
			meeting.setDate(date.getText().toString());
			meeting.setEndTime(endTime.getText().toString());
			meeting.setStartTime(startTime.getText().toString());
			meeting.setLocation(location.getText().toString());
			meeting.setNotes(notes.getText().toString());
			// Millis are cut to whole seconds, so 1,700,000,000,123 ms is stored as "1700000000".
			meeting.setStartUnix(startCalendar.getTimeInMillis() / 1000 + "");
			meeting.setEndUnix(endCalendar.getTimeInMillis() / 1000 + "");

			// An edit keeps the existing record, while a new meeting first gets a random UUID guid
			// and is then inserted.
			if (isEditMode) {
				meetingStore.updateRecord(meeting);
			} else {
				meeting.setGuid(UUID.randomUUID().toString());
				meetingStore.insertRecord(meeting);
			}

			// the event dates, widened by two days on each side
			Calendar conferenceStartDate = Calendar.getInstance();
			// Appending "000" to the seconds text gives milliseconds, so "100" becomes 100000. One
			// day is subtracted here and another below, moving the start two days earlier.
			long conferenceStartTimeMillis =
					Long.parseLong(getAppInfo().getStartUnixTimeStamp() + "000") - ONE_DAY_MILLIS;
			conferenceStartDate.setTimeInMillis(conferenceStartTimeMillis - 86400000);

			Calendar conferenceEndDate = Calendar.getInstance();
			long conferenceEndTimeMillis = Long.parseLong(getAppInfo().getEndUnixTimeStamp() + "000") + ONE_DAY_MILLIS;
			conferenceEndDate.setTimeInMillis(conferenceEndTimeMillis + 86400000);

			Date now = Calendar.getInstance().getTime();
			// The value is true when now lies outside the widened window. Only when now is inside
			// the window is the permission check repeated with the meeting.
			boolean addEventAfterStart = now.before(conferenceStartDate.getTime())
					|| now.after(conferenceEndDate.getTime());

			if (!addEventAfterStart) {
				checkPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
						new PermissionCallback(this, 7, meeting, false));
			}

			// Runs whether or not now falls inside the window, and always after the record has
			// been stored.
			meeting.createSyncable(getApplicationContext(),
					new sync.data.DatabaseHelper(getApplicationContext(), this.getConference2()), this.getConference2(),
					false);

			finish();
		}
	}

	@OnClick(R.id.delete)
	public void deleteClicked() {
		// Kept in a field so onPause can dismiss it if it is still showing.
		deleteDialog = new AlertDialog.Builder(this).create();
		deleteDialog.setTitle(getString(R.string.delete_verification));
		deleteDialog.setMessage(
				String.format(getString(R.string.meeting_delete_verification), meeting.getTitle()));
		deleteDialog.setCancelable(true);
		deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new listeners.ActivityClickListener(this, 0));
		deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new DialogDismissListener(7));
		deleteDialog.show();
	}

	public AlertDialog deleteDialog = null;

	@Override
	public final void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from outliving its activity window.
		if (deleteDialog != null && deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
	}




	/**
	 * @param event The event object describing the touch.
	 * @return Always false, so the touch is not consumed
	 */
	@OnTouch(R.id.date_details_et)
	public boolean dateClicked(MotionEvent event) {
		// Only ACTION_DOWN opens the picker. Returning false lets the EditText go on handling the
		// rest of the touch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Calendar conferenceStartDate = Calendar.getInstance();
			try {
				// The earliest pickable day is one day before the event start. If the stored
				// timestamp is not numeric, it falls back to one day before now.
				long conferenceStartTimeMillis =
						Long.parseLong(getAppInfo().getStartUnixTimeStamp() + "000") - ONE_DAY_MILLIS;
				conferenceStartDate.setTimeInMillis(conferenceStartTimeMillis);
			} catch (NumberFormatException nfe) {
				conferenceStartDate.setTimeInMillis(System.currentTimeMillis() - ONE_DAY_MILLIS);
			}

			// The picker opens on the earliest allowed day, not on the meeting's current date.
			DatePickerDialog dpd =
					DatePickerDialog.newInstance(this, conferenceStartDate.get(Calendar.YEAR), conferenceStartDate.get(Calendar.MONTH),
							conferenceStartDate.get(Calendar.DAY_OF_MONTH));

			dpd.setMinDate(conferenceStartDate);
			if (getConfigInfo2() != null && StringUtils.isNotEmpty(getConfigInfo2().getNavBgColor())) {
				@ColorInt int colorCode = Color.parseColor(getConfigInfo2().getNavBgColor());
				int red = Color.red(colorCode);
				int green = Color.green(colorCode);
				int blue = Color.blue(colorCode);
				// Alpha is forced to 255, so a translucent configured colour is made opaque before
				// use as the accent.
				final int headerColor = Color.argb(255, red, green, blue);
				dpd.setAccentColor(headerColor);
			}

			try {
				Calendar lastDate = Calendar.getInstance();
				long conferenceEndTimeMillis =
						Long.parseLong(getAppInfo().getEndUnixTimeStamp() + "000") + ONE_DAY_MILLIS;
				lastDate.setTimeInMillis(conferenceEndTimeMillis);
				// latest selectable date, then refresh the day picker if it is already shown
				Calendar maxDate = (Calendar) lastDate.clone();
				// The latest pickable day is one day after the event end, trimmed to midnight of
				// that day.
				com.wdullaer.materialdatetimepicker.Utils.trimToMidnight(maxDate);
				dpd.setMaxDate(maxDate);
			} catch (NumberFormatException nfe) {
				conferenceStartDate.setTimeInMillis(System.currentTimeMillis() + ONE_DAY_MILLIS);
			}

			dpd.show(getSupportFragmentManager(), "DateDialog");
		}
		return false;
	}

	@Override
	public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
		// Adds 1 to get back the one-based month/day/year text that onCreate parses, so
		// monthOfYear 0 is written as month 1.
		date.setText(monthOfYear + 1 + "/" + dayOfMonth + "/" + year);
		// Both calendars get the picked day while keeping their own hour and minute.
		startCalendar.set(Calendar.YEAR, year);
		startCalendar.set(Calendar.MONTH, monthOfYear);
		startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		endCalendar.set(Calendar.YEAR, year);
		endCalendar.set(Calendar.MONTH, monthOfYear);
		endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
	}

	@OnTouch(R.id.start_details_et)
	public boolean timeStartClicked(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Calendar defaultTime = Calendar.getInstance();
			// The picker opens on the current time in 12-hour mode, and its listener is given
			// index 0 for the start field.
			TimePickerDialog tpd =
					TimePickerDialog.newInstance(new TimeSetListener(this, 0),
							defaultTime.get(Calendar.HOUR_OF_DAY), defaultTime.get(Calendar.MINUTE), false);
			if (getConfigInfo2() != null && StringUtils.isNotEmpty(getConfigInfo2().getNavBgColor())) {
				@ColorInt int colorCode = Color.parseColor(getConfigInfo2().getNavBgColor());
				tpd.setAccentColor(colorCode);
			}
			tpd.show(getSupportFragmentManager(), "TimeStartDialog");
		}
		return false;
	}

	@OnTouch(R.id.end_details_et)
	public boolean timeEndClicked(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Calendar defaultTime = Calendar.getInstance();
			TimePickerDialog tpd =
					TimePickerDialog.newInstance(new TimeSetListener(this, 1)
							, defaultTime.get(Calendar.HOUR_OF_DAY), defaultTime.get(Calendar.MINUTE), false);
			if (getConfigInfo2() != null && StringUtils.isNotEmpty(getConfigInfo2().getNavBgColor())) {
				@ColorInt int colorCode = Color.parseColor(getConfigInfo2().getNavBgColor());
				tpd.setAccentColor(colorCode);
			}
			tpd.show(getSupportFragmentManager(), "TimeEndDialog");
		}
		return false;
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate and sets both calendars again from the same keys.
		startCalendar.setTimeInMillis(savedInstanceState.getLong("startCalendarTime"));
		endCalendar.setTimeInMillis(savedInstanceState.getLong("endCalendarTime"));
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate and onRestoreInstanceState.
		outState.putLong("startCalendarTime", startCalendar.getTimeInMillis());
		outState.putLong("endCalendarTime", endCalendar.getTimeInMillis());
	}
}
