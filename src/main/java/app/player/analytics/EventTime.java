/*
 * Immutable record of one analytics event. It holds the elapsed-realtime moment, the timeline,
 * window, period and position the event concerns, and the player's own timeline, window, period,
 * content position and buffered position at that moment. Equality and hashing use all ten fields.
 */
package app.player.analytics;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.util.Util;


import playback.PositionInfo;


import java.util.Arrays;

public final class EventTime {

    /**
     * Milliseconds from SystemClock.elapsedRealtime, taken when AnalyticsCollector builds the
     * instance.
     */
    public final long realtimeMs;
    public final PositionInfo timeline;
    /**
     * May be out of range for timeline when that timeline is EMPTY, because the collector keeps
     * the caller's window index.
     */
    public final int windowIndex;
    /**
     * Null for content events, on an empty timeline, or when no period was resolved.
     */
    public final MediaPeriodId mediaPeriodId;
    /**
     * Holds a millisecond value from AnalyticsCollector: the content position, the ad position, a
     * converted default position, or 0.
     */
    public final long positionUs;
    /**
     * The player's timeline, current window index and the collector's fourth period when the event
     * was built.
     */
    public final PositionInfo previousTimeline;
    public final int previousWindowIndex;
    public final MediaPeriodId previousMediaPeriodId;
    /**
     * Content position and buffered position of the player, both in milliseconds.
     */
    public final long contentPositionMs;
    public final long bufferedPositionMs;

    public EventTime(long realtimeMs, PositionInfo timeline, int windowIndex, MediaPeriodId mediaPeriodId, long positionUs, PositionInfo previousTimeline, int previousWindowIndex, MediaPeriodId previousMediaPeriodId, long contentPositionMs, long bufferedPositionMs) {
        this.realtimeMs = realtimeMs;
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.positionUs = positionUs;
        this.previousTimeline = previousTimeline;
        this.previousWindowIndex = previousWindowIndex;
        this.previousMediaPeriodId = previousMediaPeriodId;
        this.contentPositionMs = contentPositionMs;
        this.bufferedPositionMs = bufferedPositionMs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class comparison; since EventTime is final, this gives the same result as
        // instanceof.
        if (o == null || EventTime.class != o.getClass()) {
            return false;
        }
        EventTime other = (EventTime) o;
        // Compares the primitive fields first. Util.areEqual treats two nulls as equal, which
        // covers the nullable period ids.
        if (realtimeMs != other.realtimeMs || windowIndex != other.windowIndex || positionUs != other.positionUs || previousWindowIndex != other.previousWindowIndex || contentPositionMs != other.contentPositionMs || bufferedPositionMs != other.bufferedPositionMs || !Util.areEqual(timeline, other.timeline) || !Util.areEqual(mediaPeriodId, other.mediaPeriodId) || !Util.areEqual(previousTimeline, other.previousTimeline) || !Util.areEqual(previousMediaPeriodId, other.previousMediaPeriodId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares, so equal instances get equal hashes;
        // the primitives not boxed above are autoboxed in the array initializer.
        Long realtime = realtimeMs;
        Integer window = windowIndex;
        Long position = positionUs;
        return Arrays.hashCode(new Object[]{realtime, timeline, window, mediaPeriodId, position, previousTimeline, previousWindowIndex, previousMediaPeriodId, contentPositionMs, bufferedPositionMs});
    }
}
