/*
 * Opens a link after appending a query that carries the signed-in account and current event. The
 * event ID comes from the activity's app info, and the first name, last name, email and account
 * key come from EventScribeApplication's account details. The other parameters go out with empty
 * values. Arrays shorter than four entries make the click do nothing.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.EventScribeApplication;

import app.intents.Navigator;

public final class MagnetUrlClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] linkParts;

    public MagnetUrlClickListener(final HomeActivity activity, final String[] linkParts) {
        this.activity = activity;
        this.linkParts = linkParts;
    }

    @Override
    public void onClick(final View v) {
        if (this.linkParts.length >= 4) {
            String magnetUrl;
            // The search runs on the untrimmed entry, while the URL is built from the trimmed one.
            final int lastQuestionMarkPosition = this.linkParts[3].lastIndexOf('?');

            // a '?' is only added when the link has no query part yet
            if (lastQuestionMarkPosition == -1) {
                // Five %s slots are filled in order: event ID, first name, last name, email and
                // account key. Every other parameter is sent empty.
                magnetUrl = "" +
                        "MagnetUserEventID=%s&" +
                        "MagnetUserFirstName=%s&" +
                        "MagnetUserLastName=%s&" +
                        "MagnetUserEmail=%s&" +
                        "MagnetUserTelephoneWork=&" +
                        "MagnetUserKey=%s&" +
                        "MagnetUserPosition=&" +
                        "MagnetUserOrganization=&" +
                        "MagnetUserGroup=&" +
                        "SessionTaskToken=&" +
                        "PassportID=&" +
                        "PassportPresentationID=";
                final int sponsorRotation = HomeActivity.sponsorRotation;
                // For "page" the result is "page?MagnetUserEventID=E1&MagnetUserFirstName=…", and
                // so on through PassportPresentationID=.
                magnetUrl = this.linkParts[3].trim() + "?" + String.format(magnetUrl,
                        this.activity.getAppInfo().getEventID(),
                        EventScribeApplication.getAccountDetails().getAccountFirstName(),
                        EventScribeApplication.getAccountDetails().getAccountLastName(),
                        EventScribeApplication.getAccountDetails().getAccountEmail(),
                        EventScribeApplication.getAccountDetails().getAccountKey());
            } else {
                magnetUrl = "" +
                        "MagnetUserEventID=%s&" +
                        "MagnetUserFirstName=%s&" +
                        "MagnetUserLastName=%s&" +
                        "MagnetUserEmail=%s&" +
                        "MagnetUserTelephoneWork=&" +
                        "MagnetUserKey=%s&" +
                        "MagnetUserPosition=&" +
                        "MagnetUserOrganization=&" +
                        "MagnetUserGroup=&" +
                        "SessionTaskToken=&" +
                        "PassportID=&" +
                        "PassportPresentationID=";
                final int sponsorRotation = HomeActivity.sponsorRotation;
                // For "page?a=1" the existing query is kept and extended as
                // "page?a=1&MagnetUserEventID=E1&…".
                magnetUrl = this.linkParts[3].trim() + "&" + String.format(magnetUrl,
                        this.activity.getAppInfo().getEventID(),
                        EventScribeApplication.getAccountDetails().getAccountFirstName(),
                        EventScribeApplication.getAccountDetails().getAccountLastName(),
                        EventScribeApplication.getAccountDetails().getAccountEmail(),
                        EventScribeApplication.getAccountDetails().getAccountKey());
            }
            // Both branches end here, so the same openLink call serves either form of the URL.
            Navigator.openLink(this.activity, magnetUrl);
        }
    }
}
