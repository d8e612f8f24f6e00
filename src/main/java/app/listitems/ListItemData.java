/*
 * Contract for a list row's data: indexed title, header and subhead, optional icon, file size and
 * timestamp with has-checks, and bookmark and click state.
 */
package app.listitems;

public interface ListItemData {
    boolean continuable();

    String getFilesize();

    String getHeader(int index);

    String getIconURL();

    int getIconVisibility();

    String getSubhead(int index);

    String getTimestamp();

    String getTitle(int index);

    boolean hasBookmark();

    boolean hasFilesize();

    boolean hasIcon();

    boolean hasSubhead(int index);

    boolean hasTimestamp();

    boolean isBookmarked();

    boolean isClickable();

    void toggleBookmark(boolean bookmarked);
}
