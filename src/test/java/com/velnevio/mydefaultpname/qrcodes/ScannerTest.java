/*
 * Covers the three scanner screens, each fed a decoded code through handleResult in place of a
 * camera frame. The task scanner is reached by tapping a booth task on a device with a camera
 * feature and camera permission. A task code opens that task, and any other text opens as a web
 * address. The check-in scanner is opened by Navigator.openSelfCheckIn. A code naming a
 * presentation checks the user in, and one without a presentation is refused with a toast. Its
 * menu shows the instructions dialog and opens the stats page.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.intents.Navigator;

/** The camera is the device's: each scan reaches the screen as the scanner library's result callback. */
@RunWith(AppStart.Host.class)
public class ScannerTest {

    /**
     * Builds a QR_CODE result with null raw bytes and points, as the library would hand to
     * handleResult.
     */
    static Result code(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** The task list's scan button for a booth task, as a user with a camera taps it. */
    SimpleScannerActivity scanForBoothTask() throws Exception {
        // Camera feature and camera permission are both granted before the list opens, so tapping
        // the booth task starts the scanner directly.
        SyncedEvent.signIn(17);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TaskSearchActivity search = Robolectric.buildActivity(TaskSearchActivity.class).setup().get();
        ListView list = search.findViewById(android.R.id.list);
        // Scanning starts at position 1, so position 0 is never cast to TaskData, and it stops
        // only on the "Visit Codebreakers" row.
        int booth = 1;
        while (!"Visit Codebreakers".equals(((TaskData) list.getItemAtPosition(booth)).getTitle())) {
            booth++;
        }
        list.performItemClick(null, booth, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        // The tap must start SimpleScannerActivity; any other target fails here before the scanner
        // is built.
        assertEquals(SimpleScannerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SimpleScannerActivity.class, next).setup().get();
    }

    @Test
    public void aTaskCodeOpensItsTask() throws Exception {
        SimpleScannerActivity scanner = scanForBoothTask();
        // A code with task=21 resolves to the booth task: the started intent carries it as the
        // serialized "taskExtra", and the scanner finishes.
        scanner.handleResult(code("https://www.event-app.example/qr?task=21"));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.velnevio.mydefaultpname.tasks.TaskDisplayActivity", next.getComponent().getClassName());
        assertEquals("Visit Codebreakers", ((TaskData) next.getSerializableExtra("taskExtra")).getTitle());
        assertTrue(scanner.isFinishing());
        // the booth's question answered right, the task is achieved and reaches the stand-in
        TaskDisplayActivity task = SyncedEvent.open(next);
        ((RadioButton) ((RadioGroup) task.findViewById(R.id.radioGroup)).getChildAt(0)).performClick();
        // The clock moves two seconds between opening the task and submitting, as openQuiz does
        // before every submit in TaskSearchActivityTest.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        task.findViewById(R.id.sc_submit_btn).performClick();
        assertTrue(task.isFinishing());
        // The text awaited for the achievements pull must hold this task's tid followed directly
        // by its status element.
        String pulled = SyncedEvent.await("/app/Tasks/achievementsPull2014-01.asp", "<tid>MjE=</tid>");
        assertTrue(pulled, pulled.contains("<tid>MjE=</tid><status>MQ==</status>"));
    }

    @Test
    public void anUnknownCodeOpensAsAWebAddress() throws Exception {
        SimpleScannerActivity scanner = scanForBoothTask();
        scanner.handleResult(code("unknown.example/qr?item=999"));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("http://unknown.example/qr?item=999", next.getDataString());
    }

    /**
     * A bare Activity serves as the screen that calls openSelfCheckIn with "1001" and "1", and the
     * intent that call starts builds the check-in scanner.
     */
    CheckInScannerActivity selfCheckIn() throws Exception {
        SyncedEvent.signIn(3);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openSelfCheckIn(from, "1001", "1");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CheckInScannerActivity.class, intent).setup().get();
    }

    @Test
    public void aSessionCodeChecksTheUserIn() throws Exception {
        CheckInScannerActivity scanner = selfCheckIn();
        // A checkin code naming presentation 101 leads to a shown message containing "is checked
        // in to".
        scanner.handleResult(code("https://www.event-app.example/checkin?presentation=101"));
        String shown = SyncedEvent.shown(scanner, "is checked in to");
        assertTrue(shown, shown.contains("is checked in to"));
    }

    @Test
    public void aCodeWithoutASessionIsRefused() throws Exception {
        CheckInScannerActivity scanner = selfCheckIn();
        // A checkin code that names a booth but no presentation gets the unrecognized-presentation
        // toast.
        scanner.handleResult(code("https://www.event-app.example/checkin?booth=12"));
        assertEquals(scanner.getString(R.string.unrecognized_presentation_qr_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMenuShowsTheInstructionsAndItsStatsOpenTheCheckInDetails() throws Exception {
        CheckInScannerActivity scanner = selfCheckIn();
        SyncedEvent.tap(scanner, "Instructions");
        SyncedEvent.settle();
        // The instructions open as a DialogFragment tagged "WEBVIEWDIALOG" whose "HTML" argument
        // holds the event's instructions markup.
        DialogFragment instructions = (DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("WEBVIEWDIALOG");
        assertEquals("<p>Hold the session's code inside the frame.</p>", instructions.requireArguments().getString("HTML"));
        // The dialog is dismissed so the next menu tap reaches the scanner's menu.
        instructions.dismiss();
        SyncedEvent.tap(scanner, "Stats");
        Intent details = SyncedEvent.started();
        assertEquals(WebviewActivity.class.getName(), details.getComponent().getClassName());
        // The stats entry starts WebviewActivity with a check-in details URL scoped to event
        // 24101.
        assertTrue(details.getStringExtra(WebviewActivity.EXTRA_URL), details.getStringExtra(WebviewActivity.EXTRA_URL).contains("/app/checkins/checkInDetails2018-01.asp?EventID=24101"));
    }
}
