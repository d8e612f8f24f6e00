/*
 * Subclasses pass their flag bits straight to ListItem; nothing else is added here.
 */
package speakers;

import app.listitems.ListItem;

/**
 * A speaker row; ListItem.isSpeaker and isSpecial are true for it.
 */
public abstract class SpeakerListItem extends ListItem {
    public SpeakerListItem(int flags) {
        super(flags);
    }
}
