/*
 * Covers the task list's quiz and leaderboard. openQuiz signs in as an attendee or an exhibitor,
 * opens the task list and taps "Keynote quiz". It then builds the task screen and moves the clock
 * two seconds before any answer. A right answer finishes the screen and is pushed, while no answer
 * keeps it open with no achievement. The leaderboard test runs the download service by hand and
 * taps again to show the achieved points.
 */
package com.velnevio.mydefaultpname.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppStart.Host.class)
public class TaskSearchActivityTest {

    /** Opens the task list and taps the quiz; returns the task screen it opens. */
    TaskDisplayActivity openQuiz(boolean exhibitor) throws Exception {
        // The exhibitor path signs in through SyncedEvent.exhibitor and the other path through
        // signIn, both with 17.
        if (exhibitor) {
            SyncedEvent.exhibitor(17);
        } else {
            SyncedEvent.signIn(17);
        }
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        // The main looper is idled so the list is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = search.findViewById(android.R.id.list);
        // Four rows, one more than the three tasks, and the scan for the quiz starts at position 1
        // so position 0 is never cast to TaskData.
        assertEquals(1 + 3, list.getCount());
        int quiz = 1;
        while (!"Keynote quiz".equals(((TaskData) list.getItemAtPosition(quiz)).getTitle())) {
            quiz++;
        }
        list.performItemClick(null, quiz, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(TaskDisplayActivity.class.getName(), next.getComponent().getClassName());
        TaskDisplayActivity display = Robolectric.buildActivity(TaskDisplayActivity.class, next).setup().get();
        assertEquals("Who designed the analytical engine?", ((TextView) display.findViewById(R.id.question_text)).getText().toString());
        // Every test submits only after this two-second advance.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        return display;
    }

    @Test
    public void aRightQuizAnswerIsAchievedAndPushed() throws Exception {
        TaskDisplayActivity display = openQuiz(false);
        RadioGroup answers = display.findViewById(R.id.radioGroup);
        ((RadioButton) answers.getChildAt(0)).performClick();
        display.findViewById(R.id.sc_submit_btn).performClick();
        assertTrue(display.isFinishing());
        // The pull text awaited must hold the quiz's tid followed by its status.
        String pulled = SyncedEvent.await("/app/Tasks/achievementsPull2014-01.asp", "<a>");
        assertTrue(pulled, pulled.contains("<tid>MjM=</tid><status>MQ==</status>"));
    }

    @Test
    public void noAnswerChosenKeepsTheQuizOpen() throws Exception {
        TaskDisplayActivity display = openQuiz(false);
        display.findViewById(R.id.sc_submit_btn).performClick();
        // Without a choice, submit shows this alert, does not finish, and sets no achievement on
        // taskData.
        assertEquals("Choose an answer, then submit.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(display.isFinishing());
        assertEquals(null, display.taskData.getAchievement());
    }

    @Test
    public void theLeaderboardCountsTheAchievedPoints() throws Exception {
        TaskDisplayActivity display = openQuiz(true);
        RadioGroup answers = display.findViewById(R.id.radioGroup);
        ((RadioButton) answers.getChildAt(0)).performClick();
        display.findViewById(R.id.sc_submit_btn).performClick();
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        // The leaderboard icon is the fourth child of secondary_menu_icons.
        View leaders = ((ViewGroup) search.findViewById(R.id.secondary_menu_icons)).getChildAt(3);
        // Clearing first leaves only services started by the tap and by background loads, so the
        // loop below walks only those.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        leaders.performClick();
        // the leaderboard download runs as the system runs the app's service
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The loop stops only at the PlayerDownloadService intent, so that service must be among
        // the ones started.
        while (!download.getComponent().getClassName().equals(PlayerDownloadService.class.getName())) {
            // the sign-in's background loads start their own services meanwhile
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // onHandleIntent is called directly, so the download finishes before the second tap.
        Robolectric.buildService(PlayerDownloadService.class, download).create().get().onHandleIntent(download);
        // The second tap shows the leaderboard, with Turing at 25 points.
        leaders.performClick();
        String shown = SyncedEvent.shown(search, "Turing");
        assertTrue(shown, shown.contains("Turing") && shown.contains("25"));
    }
}
