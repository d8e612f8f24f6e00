/*
 * Keeps the booth list by reference, so later changes to that list show through the event.
 */
package app.exhibitor.list;

import java.util.List;

/**
 * Posted by the exhibitor lists with the booths they show, so the map can mark the same booths.
 */
public final class BoothListEvent {
    public final List booths;

    public BoothListEvent(List booths) {
        this.booths = booths;
    }
}
