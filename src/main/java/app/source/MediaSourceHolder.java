/*
 * Holds two separate event dispatchers, created once per holder, and a period id mapping that
 * subclasses override to translate a child's ids.
 */
package app.source;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

/**
 * A media source made of child sources: the dispatchers its events go out on, and the mapping of a
 * child's period ids to its own.
 */
public class MediaSourceHolder {
    public final MediaSourceEventListener.EventDispatcher eventDispatcher = new MediaSourceEventListener.EventDispatcher();
    public final MediaSourceEventListener.EventDispatcher secondaryEventDispatcher = new MediaSourceEventListener.EventDispatcher();

    /** Returns the period id for the child's one, or null when it has none; by default the same. */
    public MediaPeriodId mapChildPeriodId(Integer childId, MediaPeriodId mediaPeriodId) {
        // The child id is ignored here, so unless a subclass overrides this, events from every
        // child keep their own period ids.
        return mediaPeriodId;
    }
}
