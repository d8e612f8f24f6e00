/*
 * Contract between a secondary menu and the item it shows. The menu queries it for flags and calls
 * back through it to toggle the bookmark.
 */
package app.schedule;

/**
 * What a secondary menu asks of the item it shows: whether notes and rating apply, the bookmark
 * state and its toggle, and a notice when the item is shown.
 */
public interface ScheduleActions {
    boolean hasNotes();

    boolean hasRating();

    boolean isBookmarked();

    void toggleBookmark();

    void onShown();
}
