/*
 * Abstract base for exhibitor rows; subclasses pass their flags through to ListItem.
 */
package exhibitors;

import app.listitems.ListItem;

/**
 * An exhibitor row; ListItem.isExhibitor and isPoster are true for it.
 */
public abstract class ExhibitorListItem extends ListItem {
    public ExhibitorListItem(int flags) {
        super(flags);
    }
}
