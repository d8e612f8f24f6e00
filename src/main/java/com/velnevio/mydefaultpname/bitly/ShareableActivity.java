/*
 * Shows no screen of its own: it only builds the share intent and always finishes inside onCreate.
 */
package com.velnevio.mydefaultpname.bitly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

/**
 * Hands the "shareable" extra to the system share sheet (subject and HTML body as text) and
 * closes.
 */
public class ShareableActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareableImpl shareable = (ShareableImpl) getIntent().getSerializableExtra("shareable");
        if (shareable != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, shareable.getEmailSubject());
            // Html.fromHtml turns the HTML body into styled text, so receiving apps get the
            // formatting rather than raw tags.
            send.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareable.getEmailBody()));
            startActivity(Intent.createChooser(send, shareable.getEmailSubject()));
        }
        // Runs whether or not a shareable was found, so a missing or null extra simply closes the
        // activity.
        finish();
    }
}
