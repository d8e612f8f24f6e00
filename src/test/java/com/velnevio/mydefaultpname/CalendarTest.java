/*
 * Drives the start with a chosen calendar option, then bookmarks a day-list presentation and reads
 * the device calendar through the content resolver. It expects an Events row with its location and
 * alarm flag and a linked Reminders row, and expects them gone once the bookmark is cleared.
 * choosing builds an AppStart whose goOn prefers the named button, and count reports how many
 * Events rows carry a title; MeetingTest reuses both helpers.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The calendar option chosen in the start: a bookmarked presentation's entry in the device calendar, with its alarm. */
@RunWith(AppStart.Host.class)
public class CalendarTest {

    @Test
    public void withAlarmsChosenABookmarkIsAddedToTheCalendarWithItsAlarmAndRemovedWithTheBookmark() throws Exception {
        // the start, where the user chooses "Add favorites with alarms" when the app asks
        AppStart start = choosing("Add favorites with alarms");
        HomeActivity home = (HomeActivity) start.run(AppStart.HOME);
        assertTrue(start.opened.toString(), start.opened.contains("CalendarFavsSelectionActivity"));
        // Loops until started() reports no further intent, so the intents the start left behind do
        // not feed into this test's later checks.
        while (SyncedEvent.started() != null) { }

        // the agenda's browse by day, Wednesday's first session, its bookmark
        Activity wednesday = PresentationDetailsTest.openDayList(home, 1, 0);
        wednesday.findViewById(R.id.bookmarked).performClick();
        // The calendar write is not immediate, so this settles up to 40 times until the title
        // appears; if it never does, moveToFirst below fails instead of the test waiting forever.
        for (int i = 0; i < 40 && count("Compilers for everyone") == 0; i++) {
            SyncedEvent.settle();
        }
        try (Cursor event = RuntimeEnvironment.getApplication().getContentResolver().query(Events.CONTENT_URI,
                new String[] {Events._ID, Events.EVENT_LOCATION, Events.HAS_ALARM}, "title = ?", new String[] {"Compilers for everyone"}, null)) {
            assertTrue(event.moveToFirst());
            assertEquals("Room 2", event.getString(1));
            // HAS_ALARM must be 1, and the Reminders row whose event_id is this event's _ID must
            // hold a 15-minute lead.
            assertEquals(1, event.getInt(2));
            try (Cursor alarm = RuntimeEnvironment.getApplication().getContentResolver().query(Reminders.CONTENT_URI,
                    new String[] {Reminders.MINUTES}, "event_id = ?", new String[] {event.getString(0)}, null)) {
                assertTrue(alarm.moveToFirst());
                assertEquals(15, alarm.getInt(0));
            }
        }

        // A second click on the same bookmark clears it, and the loop waits the other way, until
        // the count falls to zero.
        wednesday.findViewById(R.id.bookmarked).performClick();
        for (int i = 0; i < 40 && count("Compilers for everyone") > 0; i++) {
            SyncedEvent.settle();
        }
        assertEquals(0, count("Compilers for everyone"));
    }

    /** The start, where the user chooses the given calendar option when the app asks. */
    static AppStart choosing(String option) {
        return new AppStart() {
            @Override
            View goOn(View root) {
                for (View v : views(root)) {
                    // A button qualifies only if its text matches the option and it is not yet in
                    // clicked, so the option is not pressed again on a later screen; otherwise
                    // AppStart's own choice applies.
                    if (v instanceof Button && option.contentEquals(((Button) v).getText()) && !clicked.contains(v)) {
                        return v;
                    }
                }
                return super.goOn(root);
            }
        };
    }

    static int count(String title) {
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver().query(Events.CONTENT_URI,
                new String[] {Events._ID}, "title = ?", new String[] {title}, null)) {
            // Gives 0 when no event has the title, and try-with-resources closes the cursor either
            // way.
            return events.getCount();
        }
    }

}
