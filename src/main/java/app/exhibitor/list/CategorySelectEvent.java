/*
 * Bus message carrying the category string whose find icon was tapped.
 */
package app.exhibitor.list;

public final class CategorySelectEvent {
    public String category;
}
