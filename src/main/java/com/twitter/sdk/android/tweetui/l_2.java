/*
 * Static helpers. d and y forward to e, which builds an ACTION_SEND intent typed text/html, adds
 * each non-null part as an extra and starts a chooser. An attachment goes in as a FileProvider uri
 * from r, with read permission granted. n picks the ScanHandler for a scanned string by a
 * substring test.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import androidx.core.content.FileProvider;

import app.util2.ResourceHelper;
import com.velnevio.mydefaultpname.qrcodes.QrScanActionHandler;
import com.velnevio.mydefaultpname.qrcodes.ScanHandler;

import java.io.File;

/**
 * The app's scan-handler choice and email/share helpers.
 */
public final class l_2 {

    /**
     * Holds only static methods, so no instances are made.
     */
    private l_2() {
    }

    /** Opens an email app: the recipients, subject and HTML body, with the file attached when given. */
    public static void d(Context context, String[] to, String subject, String body, File attachment) {
        e(context, to, subject, body, attachment);
    }

    /** Opens an email app with an HTML body, the file attached when given. */
    public static void e(Context context, String[] to, String subject, String htmlBody, File attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        // Each extra is added only when its value is non-null, so a missing subject or body leaves
        // that extra unset.
        if (to != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, to);
        }
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (htmlBody != null) {
            // Html.fromHtml turns the markup into styled text, e.g. <b>Hi</b> becomes a bold Hi.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(htmlBody));
        }
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, r(context, attachment));
            // Without this flag, the app that receives the intent could not open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Intent chooser = Intent.createChooser(intent, "Send email");
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** The handler for scanned text: login codes ("hermes=") go to the login service, the rest to the QR actions. */
    public static ScanHandler n(String text) {
        // A null text goes to the QR handler. The test matches the substring anywhere in the text,
        // not just at its start.
        if (text != null && text.contains("hermes=")) {
            return new ResourceHelper(2);
        }
        return new QrScanActionHandler(0);
    }

    /** A content uri of the app's file provider for a file. */
    public static Uri r(Context context, File file) {
        // The authority is the package name plus .fileprovider. It must match a provider declared
        // in the manifest, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** Opens an email app with a subject, an HTML message and the recipients. */
    public static void y(Context context, String subject, String message, String[] recipients) {
        // The argument order differs from e: subject and message come first, recipients last.
        e(context, recipients, subject, message, null);
    }
}
