package app.bookmark;

/**
 * BookmarkClickListener checks isBookmarkBlocked, isBookmarked and isLocked before calling
 * toggleBookmark.
 */
public interface Bookmarkable {
	boolean isBookmarkBlocked();

	boolean isBookmarked();

	boolean isLocked();
	
	public void toggleBookmark();

	/** Whether the bookmark star is tinted blue instead of yellow; no bookmark asks for blue. */
	default boolean usesBlueTheme() {
		return false;
	}
}
