/*
 * Adds a meeting through the education menu's My plan after a start that chooses a calendar
 * option, setting its date and times through the pickers' listeners. It checks that a meeting
 * without a title is refused, and that a saved one lands in the device calendar, sorts into My
 * plan beside a bookmarked presentation, and goes to the server with the next event load. A second
 * meeting from noon to one is then reopened and saved again. picker and pickToday carry the field
 * touches, and HomeAreasTest and CalendarTest supply touch, choosing and count.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.meeting.MeetingActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.meeting.ScheduleRow;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.intents.Navigator;

/** A meeting added from My plan, with a calendar option chosen in the start. */
@RunWith(AppStart.Host.class)
public class MeetingTest {

    /** Touches the field, as the user does, and gives the picker it opens. */
    @SuppressWarnings("unchecked")
    static <T> T picker(MeetingActivity meeting, int field, String tag) throws Exception {
        // Only an ACTION_DOWN at (1, 1), with down and event time both now, is dispatched; the
        // settle that follows lets the picker's fragment be added so the lookup by tag can find
        // it.
        long now = SystemClock.uptimeMillis();
        meeting.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        SyncedEvent.settle();
        // The unchecked cast lets each caller name the picker type; a tag with no fragment gives
        // null here rather than an exception.
        return (T) meeting.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Today, from start to end, as the date and time pickers hand them on when their OK is pressed. */
    private static void pickToday(MeetingActivity meeting, int startHour, int startMinute, int endHour, int endMinute) throws Exception {
        Calendar day = Calendar.getInstance();
        DatePickerDialog date = picker(meeting, R.id.date_details_et, "DateDialog");
        // Calendar's zero-based month is handed on unchanged, along with today's year and day.
        date.getOnDateSetListener().onDateSet(date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.dismiss();
        TimePickerDialog start = picker(meeting, R.id.start_details_et, "TimeStartDialog");
        // A call with 10, 0, 11, 30 arrives here as 10:00 and then 11:30 at the end picker, always
        // with zero seconds.
        start.getOnTimeSetListener().onTimeSet(start, startHour, startMinute, 0);
        start.dismiss();
        TimePickerDialog end = picker(meeting, R.id.end_details_et, "TimeEndDialog");
        end.getOnTimeSetListener().onTimeSet(end, endHour, endMinute, 0);
        end.dismiss();
    }

    @Test
    public void aMeetingNeedsATitleAndOnceSavedIsInMyPlanTheCalendarAndOnTheServer() throws Exception {
        // The start stops as soon as a HomeActivity appears, after picking the calendar option
        // named here rather than the one with alarms.
        HomeActivity home = (HomeActivity) CalendarTest.choosing("Add favorites to my calendar").run(a -> a instanceof HomeActivity);
        while (SyncedEvent.started() != null) { }
        // the event is on today: the meeting screen adds to the calendar from two days before the event to two days after
        long today = System.currentTimeMillis() / 1000;
        // The app's event window takes seconds since the epoch as strings; today plus 86400
        // seconds puts the end one day later, so today's meeting falls inside the window.
        EventScribeApplication.getAppInfo().setStartUnixTimeStamp(String.valueOf(today));
        EventScribeApplication.getAppInfo().setEndUnixTimeStamp(String.valueOf(today + 86400));

        // Area 1 opens the education menu; its My plan row leads to the schedule list, whose "--
        // Add Meeting --" row opens the meeting screen.
        MenuActivity education = HomeAreasTest.touch(home, home.hotspotRect1);
        SyncedEvent.tap(education, "My plan");
        SyncedEvent.tap(SyncedEvent.next(), "-- Add Meeting --");
        MeetingActivity meeting = SyncedEvent.next();

        pickToday(meeting, 10, 0, 11, 30);

        // without a title the meeting is refused
        meeting.findViewById(R.id.update).performClick();
        // The refusal keeps the screen open and shows a dialog, which next() hands back for its
        // text.
        assertFalse(meeting.isFinishing());
        String refused = AppStart.describe(SyncedEvent.next());
        assertTrue(refused, refused.contains("Please enter a title, date and time. | OK"));

        ((EditText) meeting.findViewById(R.id.meeting_title_et)).setText("Sponsorship talk");
        meeting.findViewById(R.id.update).performClick();
        assertTrue(meeting.isFinishing());
        // Saving closes the screen and writes exactly one calendar event under the title.
        assertEquals(1, CalendarTest.count("Sponsorship talk"));
        // with a bookmarked presentation beside it, My plan sorts both rows by their start
        // (the stand-in keeps the bookmarks that other tests of the run pushed: one already set stays)
        Activity day1 = PresentationDetailsTest.openDayList(home, 1, 0);
        Adapter rows = ((ListView) day1.findViewById(android.R.id.list)).getAdapter();
        int row = 0;
        // Skips the day list's non-presentation rows up to the first Presentation.
        while (!(rows.getItem(row) instanceof Presentation)) {
            row++;
        }
        // Clicks only when the row is not yet bookmarked, since a click on a set bookmark would
        // clear it.
        if (!((Presentation) rows.getItem(row)).isBookmarked()) {
            day1.findViewById(R.id.bookmarked).performClick();
        }
        SyncedEvent.settle();
        SyncedEvent.tap(education, "My plan");
        // (the plan's rows, as the screen shows only those that fit)
        MyScheduleSearchActivity plan = SyncedEvent.next();
        // Waits for cachedItems to be filled, as the plan loads its rows after it opens.
        SyncedEvent.settle(() -> plan.cachedItems != null);
        assertTrue(((ScheduleRow) plan.cachedItems.get(0)).isPresentation);
        // The first row is the presentation and the last is the meeting, the order their starts
        // give.
        assertEquals("Sponsorship talk", ((ScheduleRow) plan.cachedItems.get(plan.cachedItems.size() - 1)).title);

        // the queued meeting goes out with the next event load
        Navigator.queueEventLoad(RuntimeEnvironment.getApplication(), SyncedEvent.EVENT);
        // await blocks until a request to the schedule docking path carries the title encoded by
        // SyncedEvent.b64, and returns that body; the start time goes out encoded the same way.
        String stored = SyncedEvent.await("/app/userSchedules/UserScheduleDocking2016-01.asp", SyncedEvent.b64("Sponsorship talk"));
        assertTrue(stored, stored.contains("<startTime>" + SyncedEvent.b64("10:00 AM") + "</startTime>"));

        // a meeting from 12:00 PM to 1:00 PM reopens at noon, so saving it again is not refused
        SyncedEvent.tap(education, "My plan");
        SyncedEvent.tap(SyncedEvent.next(), "-- Add Meeting --");
        MeetingActivity noon = SyncedEvent.next();
        // The second meeting runs from 12:00 to 13:00, the case where reopening it at noon must
        // not make the saved times invalid.
        pickToday(noon, 12, 0, 13, 0);
        ((EditText) noon.findViewById(R.id.meeting_title_et)).setText("Noon briefing");
        noon.findViewById(R.id.update).performClick();
        assertTrue(noon.isFinishing());
        SyncedEvent.tap(education, "My plan");
        MyScheduleSearchActivity noonPlan = SyncedEvent.next();
        SyncedEvent.settle(() -> noonPlan.cachedItems != null);
        // (scrolled down to the last row, where the noon meeting sorts)
        noonPlan.getRecyclerView().scrollToPosition(noonPlan.getRecyclerView().getAdapter().getItemCount() - 1);
        SyncedEvent.settle();
        SyncedEvent.tap(noonPlan, "Noon briefing");
        MeetingActivity edit = SyncedEvent.next();
        edit.findViewById(R.id.update).performClick();
        // Saving the reopened meeting unchanged must close it; the message shows the screen's
        // text, including any refusal, if it stays open.
        assertTrue(AppStart.describe(edit), edit.isFinishing());
    }
}
