/*
 * Snapshot of a presentation prepared for sharing by email, Facebook and Twitter. The constructor
 * copies every needed value from the Presentation, its conference account and config, plus the
 * formatted title, so later calls never read the source object. getEmailBody assembles an HTML
 * body with an optional slide link, the schedule, the presenters and the abstract. The social
 * texts add a short link only after setBitlyData has supplied one.
 */
package com.velnevio.mydefaultpname.presentations;

import android.util.Base64;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.io.File;
import java.util.List;

import app.util.StringUtils;

public class PresentationShareable extends ShareableImpl {
    private static final long serialVersionUID = -2783159587490200483L;
    private final String titleDisplay;
    private final String presentationRoom;
    private final String date;
    private final String startTime;
    private final String endTime;
    private final String presentationAbstract;
    private final String accountId;
    private final String accountEmail;
    private final String harvesterId;
    private final String presentationId;
    private final String eventId;
    private final String shareUrl;

    private final boolean suppressSlideShare;
    private final List<PresenterData> presenters;

    /**
     * Stays null until setBitlyData is called. The Facebook and tweet texts check for null and for
     * an empty URL before using it.
     */
    private BitlyData bitlyData = null;


    public PresentationShareable(Presentation data, List<PresenterData> presenters, PresentationTitleFormatter titleFormatter, boolean suppressSlideShare) {
        this.presenters = presenters;
        this.suppressSlideShare = suppressSlideShare;
        presentationId = data.getId();
        eventId = data.getAppEventId();
        // The title is formatted once here, and both the email subject and the body heading use
        // this value.
        titleDisplay = titleFormatter.formatTitle(data.getNumber(), data.getTitle());
        accountEmail = data.getConference().getAccount().getAccountEmail();
        presentationRoom = data.getRoom();
        date = data.getDate();
        startTime = data.getStartTime();
        endTime = data.getEndTime();
        presentationAbstract = data.getAbstract();
        harvesterId = data.getHarvesterId();
        accountId = data.getConference().getAccount().getAccountID();
        shareUrl = data.getConference().getConfig().getPresSharingUrl();
    }

    @Override
    public String getAppEventId() {
        return eventId;
    }

    @Override
    public String getDataId() {
        return presentationId;
    }

    @Override
    public String getDataType() {
        // Gives the simple class name "PresentationData", the same type string the bookmark sync
        // writes.
        return PresentationData.class.getSimpleName();
    }

    @Override
    public String getEmailBody() {
        // 200 is only an initial capacity, and the builder grows as needed.
        StringBuilder bod = new StringBuilder(200);
        int count;

        // HTML Start Body
        bod.append("<body>");


        // Add Slide Share info if needed
        if (!suppressSlideShare) {

            bod.append("<p>Click this link to see the slides and your notes<br/>");

            // The slide link payload is eventId|harvesterId|accountId|-1. It is Base64 encoded and
            // sent as the sfp query parameter.
            StringBuilder sUrl = new StringBuilder();
            sUrl.append(eventId);
            sUrl.append("|");
            sUrl.append(harvesterId);
            sUrl.append("|");
            sUrl.append(accountId);
            sUrl.append("|");
            sUrl.append("-1");

            // trim drops the line terminator that Base64.DEFAULT appends at the end of the encoded
            // text.
            String link = shareUrl + "?sfp=" + Base64.encodeToString(sUrl.toString().getBytes(), Base64.DEFAULT).trim();
            bod.append("<a href=\"" + link + "\">" + link);
            bod.append("</a></p>");


        }


        // Create middle block of text
        String roomString = StringUtils.isNotEmpty(presentationRoom) ? "Room: " + presentationRoom : "";

        // Common items
        bod.append("<center><h3>");
        bod.append(titleDisplay);
        bod.append("</h3></center><p>");
        // Date, start and end are appended as stored, so a null value appears as the text "null".
        bod.append(date);
        bod.append("<br/>");
        bod.append(startTime);
        bod.append(" - ");
        bod.append(endTime);
        bod.append("<br/>");
        bod.append(roomString);
        bod.append("</p><p>");
        // Add authors

        count = presenters.size();
        // Writes one italic line per presenter, as "full name - organization". An empty list
        // leaves the paragraph empty.
        for (int i = 0; i < count; i++) {
            PresenterData author = presenters.get(i);
            bod.append("<i>");
            bod.append(author.getFulln());
            bod.append(" - ");
            bod.append(author.getOrg());
            bod.append("</i><br/>");

        }


        // Add abstract with html closing tags
        bod.append("</p><p>");
        // The abstract goes in as stored, so any HTML it contains becomes part of the body.
        bod.append(presentationAbstract);
        bod.append("</p><br/><br/><br/><br/>");// Extra line breaks at the end

        // HTML End Body
        bod.append("</body>");

        return bod.toString();

    }

    @Override
    public String getEmailSubject() {
        return titleDisplay;
    }

    @Override
    public String[] getEmailsTo() {
        // The mail is addressed only to the conference account's email.
        return new String[]{accountEmail};
    }

    @Override
    public String getFacebookExtra() {
        String twitTag = EventScribeApplication.getConfigInfo().getTwitterTextPresentation();

        // The short link is added only when slides are shared and a non-empty bitly URL has been
        // set. Otherwise the text is just the configured presentation text and a space.
        if (!suppressSlideShare && bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
            return twitTag + " "
                    + bitlyData.getBitlyUrl() + " ";
        } else {
            return twitTag + " ";
        }
    }

    @Override
    public String getTweetExtra() {
        String twitTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
        String twitText = EventScribeApplication.getConfigInfo().getTwitterTextPresentation();


        // Same rule as the Facebook text. With a link the result is text, link and hashtag, each
        // followed by a space. Without it the result is just text, a space and the hashtag.
        if (!suppressSlideShare && bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
            return twitText + " "
                    + bitlyData.getBitlyUrl() + " "
                    + twitTag + " ";
        } else {
            return twitText + " " + twitTag;

        }


    }


    @Override
    public void setBitlyData(BitlyData bitly) {
        bitlyData = bitly;
    }

    /**
     * This shareable offers no Facebook image, photo roll, PDF or file, so getShareFile returns
     * null.
     */
    @Override
    public boolean hasFacebookImage() {
        return false;
    }

    @Override
    public boolean hasPhotoRoll() {
        return false;
    }

    @Override
    public boolean hasPDF() {
        return false;
    }

    @Override
    public File getShareFile() {
        return null;
    }
}
