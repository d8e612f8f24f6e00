/*
 * Immutable record of one popup message, holding its timestamp, title, message text and link.
 */
package app.popup;

public final class PopupEntry {
    public final String title;
    public final long timestamp;
    public final String message;
    public final String link;

    /**
     * The timestamp comes first among the arguments, unlike in the field order.
     */
    public PopupEntry(final long timestamp, final String title, final String message, final String link) {
        this.title = title;
        this.timestamp = timestamp;
        this.message = message;
        this.link = link;
    }
}
