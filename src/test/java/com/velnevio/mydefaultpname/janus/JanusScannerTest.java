/*
 * Drives the QR path of event choice. AppStart runs the app until JanusLoadActivity shows, and its
 * qr menu item launches JanusQrScannerActivity. A scanned link whose afp parameter carries an
 * encoded event reference must then finish the scanner and start the event's login screen. Between
 * the two steps the choice screen is allowed to finish and is torn down, so only the scanner is
 * left to act on the result.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The event-choice screen's QR scanner: an event link code (afp) loads that event's container and opens it. */
@RunWith(AppStart.Host.class)
public class JanusScannerTest {

    @Test
    public void eventLinkCodeLoadsTheEventAndOpensIt() throws Exception {
        AppStart start = new AppStart();
        // run goes on until an activity passes the check; the cast relies on that activity being
        // the choice screen.
        JanusLoadActivity janus = (JanusLoadActivity) start.run(a -> a instanceof JanusLoadActivity);
        shadowOf(janus).clickMenuItem(R.id.qr);
        Intent scan = SyncedEvent.started();
        assertEquals(JanusQrScannerActivity.class.getName(), scan.getComponent().getClassName());
        JanusQrScannerActivity scanner = SyncedEvent.open(scan);
        // the event list arrives meanwhile and the choice screen moves on behind the scanner, as Android ends it
        SyncedEvent.settle(janus::isFinishing);
        // Pauses, stops and destroys the newest activity on AppStart's stack, as the system would
        // once it has finished.
        start.stack.get(start.stack.size() - 1).pause().stop().destroy();
        // Reads started() until it yields null, so the started() call after the scan is not
        // answered with an intent from before it.
        while (SyncedEvent.started() != null) { }

        // The afp value is SyncedEvent.b64 of a pipe-separated string, and handleResult is called
        // directly with a built Result, with no camera involved.
        scanner.handleResult(new Result("https://www.event-app.example/app?afp=" + SyncedEvent.b64("24101|sc2025|1"), null, null, BarcodeFormat.QR_CODE));
        SyncedEvent.settle(scanner::isFinishing);
        assertTrue(scanner.isFinishing());
        Intent opened = SyncedEvent.started();
        // the event of the code, one event with its own login: its login screen
        assertEquals("com.velnevio.mydefaultpname.activities.DelegatedActivity", opened.getComponent().getClassName());
    }
}
