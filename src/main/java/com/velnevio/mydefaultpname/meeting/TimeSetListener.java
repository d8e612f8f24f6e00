/*
 * Connects the material time picker to the meeting form: each instance is bound to one activity
 * and one of its two time fields, and each pick updates that field's calendar and its text
 * together.
 */
package com.velnevio.mydefaultpname.meeting;

import android.widget.EditText;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * Takes the time picked for a meeting: kind 0 the start, kind 1 the end. The calendar gets the
 * hour and minute, the field shows them as "h:mm AM" or "h:mm PM", the form onCreate reads back.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	public final MeetingActivity activity;
	public final int kind;

	public TimeSetListener(MeetingActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
		// Any kind other than 0 is handled as the end.
		Calendar calendar = kind == 0 ? activity.startCalendar : activity.endCalendar;
		EditText field = kind == 0 ? activity.startTime : activity.endTime;
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		// Turns 24-hour into 12-hour: 0 gives 12 AM, 12 gives 12 PM and 13 gives 1 PM; the picked
		// seconds are ignored.
		int hour = hourOfDay % 12 == 0 ? 12 : hourOfDay % 12;
		field.setText(String.format("%d:%02d %s", hour, minute, hourOfDay < 12 ? "AM" : "PM"));
	}
}
