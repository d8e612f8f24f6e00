package app.exhibitor.list;

/**
 * Carries a category used to filter the list.
 */
public final class CategoryFilterEvent {
    public String category;
}
