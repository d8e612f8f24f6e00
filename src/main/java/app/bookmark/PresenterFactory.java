/*
 * Turns a view's tag object into the Bookmarkable that a bookmark tap acts on.
 */
package app.bookmark;

public interface PresenterFactory {
	Bookmarkable create(Object data);
}
