/*
 * Holds what a playlist keeps for each child source: the uid it is looked up by, the period ids it
 * has open (the list starts empty), and the index of its first window.
 */
package app.player;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;

import java.util.ArrayList;
import java.util.List;

/**
 * One child source of a playlist: its uid, the periods it has open and its first window index in
 * the playlist.
 */
public class EventListenerPair {
    public final Object uid;
    public final List<MediaPeriodId> activePeriodIds = new ArrayList<>();
    public int firstWindowIndex;

    public EventListenerPair(Object uid) {
        this.uid = uid;
    }
}
