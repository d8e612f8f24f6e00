/*
 * Posted with the category string of a tapped category row.
 */
package app.exhibitor.list;

/**
 * Bus events.
 */
public final class CategorySelectedEvent {
	
	public final String category;
	
	public CategorySelectedEvent(String category) {
		this.category = category;
	}
}
