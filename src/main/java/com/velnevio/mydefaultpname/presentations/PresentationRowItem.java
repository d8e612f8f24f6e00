/*
 * Adapts one PresentationData row to the ListItem display contract. The Conference and flag value
 * given to the constructor go to ListItem, and most getters pick their text by testing flag values
 * in a fixed order, the first match winning. The presentation field wraps the row's data.
 * onBookmarkToggled writes the toggled bookmark straight to the database, queues a SyncData record
 * and reloads the conference in the background.
 */
package com.velnevio.mydefaultpname.presentations;

import android.text.format.Formatter;

import app.db.DatabaseHelper;
import app.intents.Navigator;
import app.listitems.ListItem;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;
import app.util.StringUtils;

import java.sql.SQLException;

/**
 * 
 * Presentation list item.
 *
 */
public final class PresentationRowItem extends ListItem {
    
    /**
     * {@link Presentation} on this row.
     */
    public Presentation presentation = null;

    /**
     * Reused by getTime, which resets its length on each call instead of allocating a new builder.
     */
    public final StringBuilder textBuilder = new StringBuilder(35);
    
    /**
     * Ctor.
     */
    public PresentationRowItem(final PresentationData p, final Conference con, final int dis) {
        super(dis, con);
        presentation = new Presentation(p, con);
    }

    @Override
    public ListItem wrap(Object obj) {
        // Creates a row for another PresentationData with this row's conference and flags; obj
        // must be a PresentationData or the cast throws ClassCastException.
        return new PresentationRowItem((PresentationData) obj, conference, flags);
    }

    @Override
    public void onDetached() {
        // NOP
    }

    @Override
    public boolean isBookmarked2() {
        return presentation.isBookmarked();
    }

    @Override
    public void onBookmarkToggled() {
        Conference conference = this.conference;
        Presentation p = presentation;

        Dao<PresentationData, String> appDao = DatabaseHelper.getInstance(
                EventScribeApplication.instance).getDao(PresentationData.class);
        try {
            // Refreshing first loads the stored bookmark state, so the toggle flips the database
            // value rather than a stale copy; if the refresh fails, the in-memory state is toggled
            // instead.
            appDao.refresh(p.getPresentationData());
        } catch (SQLException e) {
            // nop
        }
        p.toggleBookmark();
        try {
            appDao.update(p.getPresentationData());
        } catch (SQLException e) {
            // nop
        }

        Dao<SyncData, String> syncDao = DatabaseHelper.getInstance(EventScribeApplication.instance)
                .getDao(SyncData.class);

        // Queues the change as an unsynced SyncData record (synced "0") carrying the presentation
        // id, the type name and the presentation's sync post data.
        SyncData sync = new SyncData();
        sync.setDataId(p.getId());
        sync.setDataType("PresentationData");
        sync.setPostData(p.getSyncPostData());
        try {
            sync.setAppClientID(conference.getClientId());
            sync.setAppEventID(conference.getEventId());
            sync.setSynced("0");
            syncDao.create(sync);
        } catch (SQLException e) {
            // nop
        }

        Navigator.loadConferenceInBackground(EventScribeApplication.instance, conference);
    }

    @Override
    public String getDate() {
        // Shows the presentation's file size, formatted by Android's Formatter as a readable size
        // string.
        return Formatter.formatFileSize(EventScribeApplication.instance, presentation.getFilesize());
    }

    @Override
    public String getLocation() {
        String p = "";

        // Flag 4 takes precedence over flag 8. With flag 8 the result is the upper-cased first
        // letter of the sort title, else of the title, else a single space; a blank sort title and
        // title "apple" give "A". With neither flag the result is empty.
        if (hasFlag(4)) {
            if (presentation.timeDisplay()) {
                p = presentation.getDate() + " " + presentation.getStartTime();
            }
        } else if (hasFlag(8)) {
            if (!presentation.getTitleSorting().trim().equals("")) {
                p = presentation.getTitleSorting().substring(0, 1).toUpperCase();
            } else {
                if (!presentation.getTitle().trim().equals("")) {
                    p = presentation.getTitle().substring(0, 1).toUpperCase();
                } else {
                    p = " ";
                }
            }
        }
        return p;
    }

    @Override
    public String getTag() {
        return "";
    }

    @Override
    public String getCategory() {
        return presentation.getThumbnailURL();
    }

    @Override
    public String getTime() {
        StringBuilder details = this.textBuilder;
        details.setLength(0);

        Presentation p = presentation;
        // Room "12" and authors "Panel" give "Room 12: Panel"; with no room only the authors
        // appear, with no separator.
        if (StringUtils.isNotEmpty(p.getRoom())) {
            details.append("Room ");
            details.append(p.getRoom());
        }
        if (StringUtils.isNotEmpty(p.getAuthorsDisplay())) {
            if (StringUtils.isNotEmpty(p.getRoom())) {
                details.append(": ");
            }
            details.append(p.getAuthorsDisplay());
        }

        return details.toString();
    }

    @Override
    public String getCode() {
        String p = "";

        // Checked in order 1048576, 2097152, 4194304. The first branch always adds ": " before the
        // authors, so authors "Panel" without a room give ": Panel". The second builds HTML with
        // <br/> breaks, such as "date<br/>start-end<br/>Room: 12".
        if (hasFlag(1048576)) {
            StringBuilder details = new StringBuilder(35);

            Presentation p2 = presentation;
            if (StringUtils.isNotEmpty(p2.getRoom())) {
                details.append("Room ");
                details.append(p2.getRoom());
            }
            if (StringUtils.isNotEmpty(p2.getAuthorsDisplay())) {
                details.append(": ");
                details.append(p2.getAuthorsDisplay());
            }

            if (details.length() > 0) {
                p = details.toString();
            }
        } else if (hasFlag(2097152)) {
            StringBuilder details = new StringBuilder(35);

            Presentation p2 = presentation;
            details.append(p2.getDate());
            details.append("<br/>");
            details.append(p2.getStartTime());
            details.append("-");
            details.append(p2.getEndTime());

            if (StringUtils.isNotEmpty(p2.getRoom())) {
                details.append("<br/>Room: ");
                details.append(p2.getRoom());
            }

            if (details.length() > 0) {
                p = details.toString();
            }
        } else if (hasFlag(4194304)) {
            if (presentation.timeDisplay()) {
                p = presentation.getDisplayDate() + ", " + presentation.getStartTime();
            }
        }

        return p;
    }

    @Override
    public String getExtra() {
        String p = presentation.getTitle();

        // Flags 1024, 2048 and 13 are tested in that order and reformat only when a number is
        // present; number "7" and title "Intro" give "Intro (7) ", "(7) Intro" and "7. Intro",
        // otherwise the plain title is returned.
        if (hasFlag(1024)) {
            if (StringUtils.isNotEmpty(presentation.getNumber())) {
                p = presentation.getTitle() + " (" + presentation.getNumber() + ") ";
            }
        }

        else if (hasFlag(2048)) {
            if (StringUtils.isNotEmpty(presentation.getNumber())) {
                p = "(" + presentation.getNumber() + ") " + presentation.getTitle();
            }
        }

        else if (hasFlag(13)) {
            if (StringUtils.isNotEmpty(presentation.getNumber())) {
                p = presentation.getNumber() + ". " + presentation.getTitle();
            }
        }

        return p;
    }

    @Override
    public boolean isHighlighted() {
        // Flag 1073741824 forces false; otherwise the row is highlighted when hasAudio reports
        // audio for either boolean argument.
        return hasFlag(1073741824) ?
                false :
                presentation.hasAudio(true, presentation.getPresentationData()) ||
                 presentation.hasAudio(false, presentation.getPresentationData());
    }

    @Override
    public boolean isSponsor() {
        return false;
    }

    @Override
    public boolean isTalk() {
        return false;
    }

    @Override
    public boolean isSurvey() {
        return false;
    }

    @Override
    public boolean isSession() {
        return hasFlag(8388608);
    }

    @Override
    public boolean isExhibitor() {
        // Flag 67108864 suppresses this even when bmpExists is true.
        return !hasFlag(67108864) && presentation.bmpExists();
    }

    @Override
    public boolean isPoster() {
        // With flag 1048576 the result is true when room or authors is non-empty, the same
        // condition under which getCode returns text for that flag. Without it, flag 2097152 alone
        // decides when timeDisplay is false; otherwise either 2097152 or 4194304 gives true.
        if (hasFlag(1048576)) {
            return (!StringUtils.isNotEmpty(presentation.getRoom()) &&
                    !StringUtils.isNotEmpty(presentation.getAuthorsDisplay())) ? false : true;
        } else if (!presentation.timeDisplay()) {
            return hasFlag(2097152);
        } else {
            return (hasFlag(2097152) ||
                    hasFlag(4194304)) ? true : false;
        }
    }

    @Override
    public boolean isSpecial() {
        return hasFlag(268435456);
    }

    @Override
    public boolean isAttendee() {
        return !hasFlag(536870912);
    }

    @Override
    public int getDefaultHeight() {
        // Returns 4 only when flag 67108864 is absent and getSlidesCount(false) is non-zero;
        // otherwise 8.
        return ((!hasFlag(67108864)) &&
                (presentation.getSlidesCount(false) != 0)) ? 4 : 8;
    }
}
