/*
 * Handles a click on a home screen link described by a split string array. It records a
 * "MainScreenAdClicks" reporting entry, then opens the address.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.reporting.ReportingData;

import app.intents.Navigator;

public final class LinkClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final String[] linkParts;

    public LinkClickListener(final HomeActivity activity, final String[] linkParts) {
        this.activity = activity;
        this.linkParts = linkParts;
    }

    @Override
    public void onClick(final View v) {
        // Only arrays whose first entry is "link" and that hold at least four entries are acted
        // on. Index 2 is never read.
        if (this.linkParts[0].equals("link") && this.linkParts.length >= 4) {
            this.activity.getApplicationContext();
            final int sponsorRotation = HomeActivity.sponsorRotation;
            final String eventId = this.activity.getAppInfo().getEventID();
            final ReportingData data = new ReportingData();
            data.setAppEventID(eventId);
            data.setDataId("n/a");
            data.setDataType("MainScreenAdClicks");
            // The report is submitted before navigating, so it is sent even if opening the address
            // fails.
            Navigator.submitReportingData(data);
            // For {"link", "external", "x", " page "} the trimmed "page" goes to openLink; any
            // other second entry uses openUrl instead.
            if (this.linkParts[1].equals("external")) {
                Navigator.openLink(this.activity, this.linkParts[3].trim());
            } else {
                Navigator.openUrl(this.activity, this.linkParts[3].trim());
            }
        }
    }
}
