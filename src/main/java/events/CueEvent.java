/*
 * Mutable holder; cues is a raw List and starts null.
 */
package events;

import java.util.List;

/**
 * Carries the subtitle cues the player has just reached.
 */
public final class CueEvent {
    public List cues;
}
