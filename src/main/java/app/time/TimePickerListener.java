/*
 * Lets implementers handle a picked time without the dialog: the default bridge drops the
 * TimePickerDialog argument and forwards hour, minute and second to the three-argument method.
 */
package app.time;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Told the time a user picked: hour of day (0-23), minute and second. As the time picker's own
 * listener it is handed the picked time.
 */
public interface TimePickerListener extends TimePickerDialog.OnTimeSetListener {
	void onTimeSet(int hourOfDay, int minute, int seconds);

	@Override
	default void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
		onTimeSet(hourOfDay, minute, second);
	}
}
