/*
 * Bus message carrying a query string; the exhibitor list sends a booth ID in it.
 */
package app.exhibitor.list;

public final class SearchQueryEvent {
    public final String query;

    public SearchQueryEvent(String query) {
        this.query = query;
    }
}
