/*
 * Only forwards the flags to ListItem's constructor.
 */
package talks;

import app.listitems.ListItem;

/**
 * A session row; ListItem.isTalk and isSession are true for it.
 */
public abstract class TalkListItem extends ListItem {
    public TalkListItem(int flags) {
        super(flags);
    }
}
