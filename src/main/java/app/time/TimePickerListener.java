package app.time;

/**
 * Told the time a user picked: hour of day (0-23), minute and second.
 */
public interface TimePickerListener {
	void onTimeSet(int hourOfDay, int minute, int seconds);
}
