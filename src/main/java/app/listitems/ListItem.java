/*
 * Base type for list rows. It holds a flag bit set and an optional conference, and gives defaults
 * (empty strings, nulls, false) that subclasses override. Subclasses must supply wrap, which
 * SectionedListAdapter calls to turn a raw data object into an item it can query. Kind checks such
 * as isTalk or isSpeaker are answered by instanceof tests against concrete item classes.
 */
package app.listitems;

import com.velnevio.mydefaultpname.appusers.AppUserListItem;
import com.velnevio.mydefaultpname.conference.Conference;

import app.booths.ui.BoothListItem;
import exhibitors.ExhibitorListItem;
import leads.LeadWrapper;
import speakers.SpeakerListItem;
import talks.TalkListItem;

public abstract class ListItem {
    public final Conference conference;
    /**
     * Bit mask tested by hasFlag.
     */
    public final int flags;

    public ListItem(int flags, Conference conference) {
        this.conference = conference;
        this.flags = flags;
    }

    public ListItem(int flags) {
        // Items built this way have a null conference.
        this.conference = null;
        this.flags = flags;
    }

    public boolean isBookmarked2() {
        return false;
    }

    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set. With flags 0b0110, flag 0b0100 gives true and
        // 0b0101 gives false; flag 0 is always true.
        return (this.flags & flag) == flag;
    }

    public void onDetached() {
    }

    /**
     * SectionedListAdapter calls this for each list element and reads getLocation from the result.
     */
    public abstract ListItem wrap(Object obj);

    public String getCategory() {
        return "";
    }

    public String getCode() {
        return "";
    }

    public int getDefaultHeight() {
        return 8;
    }

    public String getDescription() {
        return null;
    }

    public String getExtra() {
        return "";
    }

    public String getImageUrl() {
        return null;
    }

    /**
     * Because of this empty default, SectionedListAdapter leaves out items whose subclass does not
     * override getLocation.
     */
    public String getLocation() {
        return "";
    }

    public CharSequence getStyledTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getTag() {
        return "";
    }

    public String getTime() {
        return "";
    }

    public boolean isTalk() {
        return this instanceof TalkListItem;
    }

    public void onBookmarkToggled() {
    }

    public boolean isAttendee() {
        return this instanceof AppUserListItem;
    }

    public boolean isExhibitor() {
        return this instanceof ExhibitorListItem;
    }

    public boolean isHeader() {
        return false;
    }

    public boolean isHighlighted() {
        return false;
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean isSession() {
        return this instanceof TalkListItem;
    }

    public boolean isSpeaker() {
        return this instanceof SpeakerListItem;
    }

    public boolean isSpecial() {
        return this instanceof SpeakerListItem;
    }

    public boolean isSponsor() {
        return this instanceof LeadWrapper;
    }

    public boolean isSurvey() {
        return this instanceof BoothListItem;
    }

    public String formatNumber(int number) {
        // Plain decimal text, so 42 gives "42" and -3 gives "-3".
        return "" + number;
    }

    public String getDate() {
        return "";
    }

    public boolean isExpandable() {
        return false;
    }

    public boolean isPoster() {
        return this instanceof ExhibitorListItem;
    }
}
