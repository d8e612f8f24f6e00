/*
 * Holds two separate ExoPlayer event dispatchers, each made with the holder and never replaced.
 */
package app.player;

import com.google.android.exoplayer2.source.MediaSourceEventListener;

/**
 * The playlist's event dispatchers, which forward the events of its child sources.
 */
public class EventListenerHolder {
    public final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    /**
     * A second, separate dispatcher: listeners added to one dispatcher do not hear events sent
     * through the other.
     */
    public final MediaSourceEventListener.EventDispatcher secondaryEventDispatcher = new MediaSourceEventListener.EventDispatcher();
}
