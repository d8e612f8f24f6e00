/*
 * One-method filter contract: given a list and a search text, it returns the matching items.
 */
package app.search;

import java.util.List;

/**
 * Filters a list down to the items matching a search text.
 */
public interface Filterable {
    List filterList(List list, CharSequence text);
}
