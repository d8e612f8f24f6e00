package app.exhibitor.list;

/**
 * Carries the booth picked on the exhibitor map.
 */
public final class CategoryFilterEvent {
    public String boothId;
}
