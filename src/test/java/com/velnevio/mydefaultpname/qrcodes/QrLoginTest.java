/*
 * Checks that a scanned login code signs its account in only when the code carries every field the
 * scanner needs. The login screen is run until its scan button is visible. Each round taps that
 * button, checks that the started intent targets LoginScannerActivity and opens it. Then it passes
 * a decoded result straight to handleResult, standing in for the camera. A refused code shows the
 * unrecognized-login toast and finishes the scanner, so each round starts a fresh one.
 */
package com.velnevio.mydefaultpname.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SyncedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** QR login from the login screen's header button (shown on a device with a camera); the scan reaches the screen as the scanner's result. */
@RunWith(AppStart.Host.class)
public class QrLoginTest {

    /**
     * Wraps text as a QR_CODE result with no raw bytes and no result points, which is all
     * handleResult is given here.
     */
    static Result code(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /**
     * The scanner is reached only through the login screen's button, so a hidden or missing button
     * fails this helper.
     */
    static LoginScannerActivity scanFrom(Activity login) throws Exception {
        login.findViewById(R.id.scanQR).performClick();
        Intent scan = SyncedEvent.started();
        assertEquals(LoginScannerActivity.class.getName(), scan.getComponent().getClassName());
        return SyncedEvent.open(scan);
    }

    @Test
    public void attendeeCodeSignsItsAccountInAndOtherCodesAreRefused() throws Exception {
        // Runs the app until a screen shows a visible scanQR view, which is the precondition for
        // every scanFrom call.
        Activity login = new AppStart().run(a -> a.findViewById(R.id.scanQR) != null && a.findViewById(R.id.scanQR).getVisibility() == View.VISIBLE);

        LoginScannerActivity scanner = scanFrom(login);
        // The payload has only two pipe-separated fields, "1002|24101", and is refused.
        scanner.handleResult(code("https://www.event-app.example/login?appuser=" + SyncedEvent.b64("1002|24101")));
        assertEquals(scanner.getString(R.string.unrecognized_login_qr), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        // a short code that is no login code at all is refused the same way
        scanner = scanFrom(login);
        scanner.handleResult(code("WIFI"));
        assertEquals(scanner.getString(R.string.unrecognized_login_qr), ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());

        scanner = scanFrom(login);
        // The six-field payload "1002|24101|7390|Alan|Turing|1" is accepted and signs in account
        // 1002.
        scanner.handleResult(code("https://www.event-app.example/login?appuser=" + SyncedEvent.b64("1002|24101|7390|Alan|Turing|1")));
        // Sign-in finishes off the main flow, so settle waits until the account details exist and
        // carry the expected id.
        SyncedEvent.settle(() -> EventScribeApplication.getAccountDetails() != null
                && "1002".equals(EventScribeApplication.getAccountDetails().getAccountID()));
        assertEquals("alan@mail.example", EventScribeApplication.getAccountDetails().getAccountEmail());
    }
}
