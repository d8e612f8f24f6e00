/*
 * Adapts a FeedData post to the sharing interface of ShareableImpl. Ids come from the post's GUID
 * and event id, the Facebook and LinkedIn texts are the post text, and the tweet puts the
 * configured photo text and hashtag before it. The email turns the post's comments into an HTML
 * body. The Facebook-image, photo-roll and share-file answers all depend on whether the post has a
 * non-empty photo, which also selects the cached file to attach.
 */
package com.velnevio.mydefaultpname.feed;

import android.text.TextUtils;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.StringBuilderUtils;
import app.util.StringUtils;

public class FeedShareable extends ShareableImpl {
    private final FeedData feedData;
    private final String eventName;
    private final String url;

    public FeedShareable(FeedData feedData, String eventName, String url) {
        this.feedData = feedData;
        this.eventName = eventName;
        this.url = url;
    }

    @Override
    public String getDataId() {
        return feedData.getGuid();
    }

    @Override
    public String getDataType() {
        return "notAvailable";
    }

    @Override
    public String getAppEventId() {
        return feedData.getAppEventID();
    }

    @Override
    public void setBitlyData(BitlyData data) {
    }

    @Override
    public String getFacebookExtra() {
        return feedData.getText();
    }

    /**
     * Joined with single spaces, e.g. photo text "Photo", hashtag "#Evt" and text "Hi" give "Photo
     * #Evt Hi".
     */
    @Override
    public String getTweetExtra() {
        final String hashTag =
                EventScribeApplication.getConfigInfo().getTwitterHashtag();

        return EventScribeApplication.getConfigInfo().getTwitterTextPhoto() +
                " " + hashTag + " " + feedData.getText();

    }

    public String getLinkedinExtra() {
        return feedData.getText();
    }

    /**
     * Builds one paragraph per comment: the date and time from the matching "@@@"-separated stamp,
     * then the author's encoded first and last name and the encoded comment. Comments, stamps and
     * comment ids are matched by index i, and the author is looked up in the app users map by that
     * id.
     */
    @Override
    public String getEmailBody() {
        final StringBuilder linkPartBuilder = new StringBuilder(250);
        linkPartBuilder.append(String.format("<body><p>Event Name: <b>%s</b><br>%s</p><p></p>", eventName, url));

        Locale locale = Locale.US;

        DateFormat df = new SimpleDateFormat("M/d/yyyy hh:mm:ss a", locale);
        DateFormat day = new SimpleDateFormat("EEEE, MMMM dd, yyyy", locale);
        DateFormat time = new SimpleDateFormat("h:mm a", locale);

        String[] stamps = feedData.getCommentTimes().split("@@@");
        for (int i = 0; i < feedData.getComments().length; i++) {
            final String comment = feedData.getComments()[i];
            final AppUser user =
                    (AppUser) feedData.getAppUsersMap().get(feedData.getCommentIds().get(i));

            String commentTime = "";
            String commentDate;
            try {
                // A stamp that fails to parse or is missing for this index is caught here, leaving
                // both date and time empty so the line reads " at ".
                Date date = df.parse(stamps[i]);
                // A stamp time of 02:05:09 PM is shown as 2:05 PM.
                commentTime = time.format(date);
                commentDate = day.format(date);
            } catch (Exception e) {
                commentDate = "";
            }

            StringBuilderUtils.appendAll(
                    linkPartBuilder,
                    "<p>",
                    commentDate,
                    " at ",
                    commentTime
            );
            linkPartBuilder.append("<br>");
            linkPartBuilder.append(htmlText(user.getFirstName()));
            linkPartBuilder.append(" ");
            linkPartBuilder.append(htmlText(user.getLastName()));
            linkPartBuilder.append(" said \"<b>");
            linkPartBuilder.append(htmlText(comment));
            linkPartBuilder.append("</b>\"</p><p></p>");
        }

        linkPartBuilder.append("</body>");

        return linkPartBuilder.toString();
    }

    /**
     * String.valueOf turns null into the text "null" before HTML-encoding, so the encoder never
     * receives null.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    @Override
    public String getEmailSubject() {
        // The subject is the first entry of the same comment array the body walks.
        return feedData.getComments()[0];
    }

    @Override
    public boolean hasFacebookImage() {
        return StringUtils.isNotEmpty(feedData.getPhoto());
    }

    public boolean hasLinkedIn() {
        return true;
    }

    @Override
    public boolean hasPhotoRoll() {
        return StringUtils.isNotEmpty(feedData.getPhoto());
    }

    @Override
    public File getShareFile() {
        // Null when the post has no photo; otherwise the file the image cache holds for the photo
        // key.
        File file = null;
        if (StringUtils.isNotEmpty(feedData.getPhoto())) {
            file = image.cache.FileCache.getCachedFile(feedData.getPhoto());
        }
        return file;
    }


}
