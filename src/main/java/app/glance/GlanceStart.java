/*
 * Value holding an event's start as two display strings, a day and an hour, either supplied
 * directly or formatted from a millisecond timestamp. Two starts are equal when both strings
 * match, however they were built.
 */
package app.glance;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class GlanceStart {

    public final String startDay;
    public final String startHour;

    public GlanceStart(String startDay, String startHour) {
        DateFormat hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        DateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        this.startDay = startDay;
        this.startHour = startHour;
    }

    /**
     * The timestamp is read in the device's default time zone and both strings use the default
     * locale, so the same millis can give different text on devices with other settings.
     */
    public GlanceStart(long millis) {
        DateFormat hourFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        DateFormat dayFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault());
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(millis);
        // "h:mm a" gives the hour without a leading zero, two-digit minutes and the AM/PM marker;
        // "EEEE, MMMM dd" gives the full weekday, the full month name and a two-digit day.
        this.startHour = hourFormat.format(startTime.getTime());
        this.startDay = dayFormat.format(startTime.getTime());
    }

    @Override public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requires the exact class, not instanceof.
        if (o == null || GlanceStart.class != o.getClass()) {
            return false;
        }

        GlanceStart that = (GlanceStart) o;
        if (this.startDay != null ? !this.startDay.equals(that.startDay) : that.startDay != null) {
            return false;
        }
        return this.startHour != null ? this.startHour.equals(that.startHour) : that.startHour == null;
    }

    @Override public int hashCode() {
        int result = this.startDay != null ? this.startDay.hashCode() : 0;
        result = 31 * result + (this.startHour != null ? this.startHour.hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        return new StringBuilder().append("GlanceStart{startDay='").append(this.startDay)
                .append("', startHour='").append(this.startHour).append("'}").toString();
    }
}
