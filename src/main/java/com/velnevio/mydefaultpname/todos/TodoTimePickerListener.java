/*
 * Writes the picked time into the detail activity's start calendar and shows it as a 12-hour due
 * time.
 */
package com.velnevio.mydefaultpname.todos;

import app.time.TimePickerListener;

import java.util.Calendar;

public final class TodoTimePickerListener implements TimePickerListener {
	public final TodoDetailActivity detailActivity;

	public TodoTimePickerListener(TodoDetailActivity detailActivity) {
		this.detailActivity = detailActivity;
	}

	@Override
	public void onTimeSet(int hourOfDay, int minute, int seconds) {
		detailActivity.startCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		detailActivity.startCalendar.set(Calendar.MINUTE, minute);
		detailActivity.startCalendar.set(Calendar.SECOND, seconds);

		String timeType = hourOfDay < 12 ? "AM" : "PM";
		// Hours 0 and 12 both show as 12. For example, 0:05 becomes "12:05 AM" and 13:30 becomes
		// "1:30 PM".
		int hour = hourOfDay != 0 && hourOfDay != 12 ? hourOfDay % 12 : 12;

		detailActivity.dueTime.setText(String.format("%d:%02d %s", hour, minute, timeType));
	}
}
