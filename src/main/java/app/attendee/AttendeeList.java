package app.attendee;

import com.velnevio.mydefaultpname.attendees.AttendeeData;

import java.util.ArrayList;

/**
 * The attendees a list screen shows, in display order.
 */
public final class AttendeeList extends ArrayList<AttendeeData> {
}
