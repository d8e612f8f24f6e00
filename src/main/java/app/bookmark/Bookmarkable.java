package app.bookmark;

/**
 * BookmarkClickListener checks canBookmark, isBookmarked and isLocked before calling
 * toggleBookmark.
 */
public interface Bookmarkable {
	boolean canBookmark();

	boolean isBookmarked();

	boolean isLocked();
	
	public void toggleBookmark();
}
