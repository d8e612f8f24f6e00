/*
 * The screen asks for a permission with getPriority as the request code. It then calls execute2
 * when the permission is granted and refresh when it is refused, and both switch on kind. item
 * holds the channel id, the link or the MeetingData, depending on the kind. Kind 22 instances only
 * carry the image size and the EXIF transform, with no activity and no item.
 */
package app.work;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;

import app.exif.ExifTransform;
import app.helpers.DeviceInfo;
import app.intents.Navigator;
import app.qrcode.ScanOption;
import app.util.StringUtils;

/**
 * The job a screen runs once checkPermissions has the permissions it asked for, or refused; kind
 * picks the job and is also the permission request code. Kind 3: the camera for a new feed post in
 * the channel (item), on the feed screen. Kind 14 opens an info page's file (item, its link) in a
 * viewer. Kind 7 adds the meeting it is given (item) to the event's device calendar, and nothing without one. Kind 22 holds what an image decode read ahead of decoding: the image's size and its
 * EXIF transform.
 */
public final class PermissionCallback implements ScanOption {
    public final BaseActivity activity;
    public final int kind;
    public final Object item;

    /**
     * flag is accepted but not stored.
     */
    public PermissionCallback(BaseActivity activity, int kind, Object item, boolean flag) {
        this.activity = activity;
        this.kind = kind;
        this.item = item;
    }

    /**
     * Used for kind 3, where the channel id is the item.
     */
    public PermissionCallback(int kind, String channel, BaseActivity activity) {
        this.kind = kind;
        this.item = channel;
        this.activity = activity;
    }

    public ImageSize imageSize;
    public ExifTransform exif;

    public PermissionCallback(int kind, ImageSize imageSize, ExifTransform exif) {
        this(null, kind, null, false);
        this.imageSize = imageSize;
        this.exif = exif;
    }

    @Override
    public int getPriority() {
        // The request code is the kind itself, so a result can be matched back to the job.
        return kind;
    }

    /** Refused: the job does not run, and the user is told why. */
    @Override
    public void refresh() {
        switch (kind) {
            case 3:
                activity.showCameraDisabledDialog();
                break;
            default:
                // Every kind except 3 gets the storage-permission message.
                DeviceInfo.showMessage(activity, activity.getString(R.string.storage_required_permission_basic));
                break;
        }
    }

    @Override
    public void execute2() {
        switch (kind) {
            case 3:
                // Opens the new post screen for the channel held in item.
                activity.startActivity(FeedNewFeedActivity.createIntent(activity, (String) item, null, true));
                break;
            case 7:
                addToCalendar((MeetingData) item);
                break;
            case 14:
                Navigator.openLink(activity, (String) item);
                break;
            default:
                break;
        }
    }

    /**
     * Kind 7: the meeting's entry in the event's device calendar, as a bookmarked session gets one
     * (Presentation.setBookmarked): only with a calendar option chosen, and with its alarm for option 2.
     */
    private void addToCalendar(MeetingData meeting) {
        Conference conference = activity.getConference2();
        // Calendar option 0 means no calendar entry, and an event that suppresses calendar sync
        // adds none either.
        if (meeting == null || conference.getSettings().getCalendarFavsOption() == 0 || conference.getConfig().suppressCalSync()) {
            return;
        }
        // A result of -1 means no calendar could be found or made, and the meeting is then
        // skipped.
        long calendar = SyncManager.findCalendarId(conference.getAccount(), conference.getApp().getEventName());
        if (calendar == -1) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(Events.CALENDAR_ID, calendar);
        cv.put(Events.TITLE, meeting.getTitle());
        if (StringUtils.isNotEmpty(meeting.getNotes())) {
            cv.put(Events.DESCRIPTION, meeting.getNotes());
        }
        if (StringUtils.isNotEmpty(meeting.getLocation())) {
            cv.put(Events.EVENT_LOCATION, meeting.getLocation());
        }
        // Appending "000" turns Unix seconds into milliseconds, for example 1200 becomes 1200000.
        cv.put(Events.DTSTART, Long.parseLong(meeting.getStartUnix() + "000"));
        cv.put(Events.DTEND, Long.parseLong(meeting.getEndUnix() + "000"));
        cv.put(Events.ALL_DAY, 0);
        // STATUS 1 is confirmed and ACCESS_LEVEL 0 is the calendar's default; the times are UTC
        // epoch values, hence the UTC zone.
        cv.put(Events.STATUS, 1);
        cv.put(Events.ACCESS_LEVEL, 0);
        cv.put(Events.EVENT_TIMEZONE, "UTC");
        Uri event = activity.getContentResolver().insert(Events.CONTENT_URI, cv);
        if (conference.getSettings().getCalendarFavsOption() == 2) {
            cv.clear();
            // The new event's id is the last path segment of the Uri that the insert returned.
            cv.put(Reminders.EVENT_ID, Long.valueOf(event.getLastPathSegment()));
            cv.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            // With option 2, the reminder alerts 15 minutes before the start.
            cv.put(Reminders.MINUTES, 15);
            activity.getContentResolver().insert(Reminders.CONTENT_URI, cv);
        }
    }
}
