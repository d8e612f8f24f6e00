/*
 * Receives player, renderer, media source and metadata callbacks and builds an EventTime for each
 * one, saying when the event happened and where in the timeline it falls. Each callback picks a
 * period. Load callbacks pass their own window and period to generateEventTimeForWindow.
 * Player-state changes resolve mediaPeriodQueue.fourth, renderer and format events resolve sixth,
 * and disable and dropped-frame events resolve fifth. generateEventTimeForPeriod checks the period
 * against the map in third and otherwise falls back to the player's current window.
 * generateEventTime then computes the positions. player must be assigned before any callback, and
 * the discontinuity and timeline callbacks refresh fourth before they build the event time.
 */
package app.player.analytics;

import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import app.crashlytics.AdBannerBuilder;
import app.view.ViewStyler;

import android.os.SystemClock;
import android.view.Surface;

import audio.AudioListener;

import com.google.android.exoplayer2.source.MediaLoadData;
import source.LoadInfo;
import source.SourceEventListener;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import com.google.android.exoplayer2.Format;
import playback.ExoPlayerEventListener;
import playback.Period;
import playback.Player;
import playback.PositionInfo;
import playback.TimeConversions;
import playback.Window;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

import video.VideoListener;
import video.VideoRendererListener;

import app.text.MessageFormatter;

import metadata.AitResult;
import metadata.MetadataOutput;

public final class AnalyticsCollector
        implements ExoPlayerEventListener, MetadataOutput, AudioListener, VideoListener,
        SourceEventListener, VideoRendererListener {

    /**
     * Copy-on-write set, so each iterator walks a snapshot and adding or removing listeners during
     * a callback does not disturb it.
     */
    public final CopyOnWriteArraySet listeners;
    /**
     * Scratch Period that getPeriod fills in during lookups; the same instance is handed to
     * mediaPeriodQueue in the constructor.
     */
    public final Period period;
    /**
     * Scratch Window that getWindow fills in when a non-current window needs its default position.
     */
    public final Window window;
    /**
     * Fields are read by role. third maps MediaPeriodId to PositionInfo. fourth is the period for
     * "last" events, fifth serves disabled and dropped-frame events, and sixth serves "current"
     * events.
     */
    public final AdBannerBuilder mediaPeriodQueue;
    /**
     * Read by every generate method and by the discontinuity and timeline callbacks; a null value
     * throws NullPointerException at their getClass() call.
     */
    public Player player;
    /**
     * Cleared by onPositionDiscontinuity when the reason is 1; nothing else in this class changes
     * it.
     */
    public boolean pendingStart;

    public AnalyticsCollector() {
        listeners = new CopyOnWriteArraySet<>();
        period = new Period();
        window = new Window();
        // The queue tracker shares this collector's period instance rather than getting its own.
        mediaPeriodQueue = new AdBannerBuilder(period);
    }

    /**
     * Load callbacks carry their own window index and period id, so the event time comes from
     * generateEventTimeForWindow rather than from a tracked period.
     */
    @Override
    public final void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        generateEventTimeForWindow(windowIndex, mediaPeriodId);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }

    }

    @Override
    public final void onPositionAdvancing(long positionUs) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onAudioDisabled(ViewStyler decoderCounters) {
        // Disable events use fifth, the same period used for dropped frames and frame-processing
        // offsets.
        generateEventTimeForPeriod((MediaPeriodId) mediaPeriodQueue.fifth);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onAudioFormatChanged(Format metadata) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onVideoFormatChanged(Format metadata) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onSeekProcessed() {
        // Seek, track, state, shuffle, repeat and similar player-level changes all resolve fourth
        // through generateLastPeriodEventTime.
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onAudioDecoderInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Same window-based resolution as onLoadError, applied when a load finishes.
        generateEventTimeForWindow(windowIndex, mediaPeriodId);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onTracksChanged() {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onVideoDisabled(ViewStyler decoderCounters) {
        // Uses fifth, as onAudioDisabled does.
        generateEventTimeForPeriod((MediaPeriodId) mediaPeriodQueue.fifth);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onVideoDecoderInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    /**
     * If fourth is null or not a key in the map held in third, the player's current window is used
     * instead.
     */
    public final void generateLastPeriodEventTime() {
        generateEventTimeForPeriod((MediaPeriodId) mediaPeriodQueue.fourth);
    }

    /**
     * A map hit uses the stored timeline and the window index it reports for the period's uid.
     * With no id or no hit, the player's current window index is used with the player's timeline,
     * or with EMPTY when that index is not below the window count. Example: current index 2 on a
     * two-window timeline gives EMPTY, window 2 and no period.
     */
    public final EventTime generateEventTimeForPeriod(MediaPeriodId mediaPeriodId) {
        // Throws NullPointerException when player is unset, before any lookup runs.
        player.getClass();
        PositionInfo positionInfo = mediaPeriodId == null
                ? null
                : (PositionInfo) ((ImmutableMap) mediaPeriodQueue.third).get(mediaPeriodId);
        if (mediaPeriodId != null && positionInfo != null) {
            return generateEventTime(positionInfo, positionInfo.getPeriod(mediaPeriodId.periodUid, period).windowIndex, mediaPeriodId);
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        PositionInfo currentTimeline = player.playbackInfo.timeline;
        return generateEventTime(currentWindowIndex < currentTimeline.getWindowCount() ? currentTimeline : PositionInfo.EMPTY, currentWindowIndex, null);
    }

    /**
     * Combines the event's own timeline, window, period and position with the player's timeline,
     * current window index, the period in fourth, content position and buffered position. The
     * timestamp comes from SystemClock.elapsedRealtime.
     */
    public final EventTime generateEventTime(PositionInfo positionInfo, int i, MediaPeriodId mediaPeriodId) {
        long defaultPositionUs;
        long eventPositionMs;
        MediaPeriodId validMediaPeriodId;
        int currentWindowFlag;
        // On an empty timeline the period id is dropped, so the event is handled as content in the
        // position logic below.
        if (positionInfo.isEmpty()) {
            validMediaPeriodId = null;
        } else {
            validMediaPeriodId = mediaPeriodId;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The flag is 1 only when the event's timeline equals the player's timeline and the window
        // is the current one; only then are the player's live positions read.
        if (positionInfo.equals(player.playbackInfo.timeline) && i == player.getCurrentWindowIndex()) {
            currentWindowFlag = 1;
        } else {
            currentWindowFlag = 0;
        }
        // Content events work as follows. The current window reads the content position, and an
        // empty timeline gives 0. Any other window uses its default position, converted from
        // microseconds to milliseconds.
        if (validMediaPeriodId == null || !validMediaPeriodId.isAd()) {
            if (currentWindowFlag != 0) {
                eventPositionMs = player.getContentPosition();
            } else if (positionInfo.isEmpty()) {
                eventPositionMs = 0L;
            } else {
                // Example: a defaultPositionUs of 1,500,000 becomes an eventPositionMs of 1500.
                defaultPositionUs = positionInfo.getWindow(i, window, 0L).defaultPositionUs;
                eventPositionMs = TimeConversions.toMillis(defaultPositionUs);
            }
        } else if (currentWindowFlag != 0 && player.getCurrentAdGroupIndex() == validMediaPeriodId.adGroupIndex && player.getCurrentAdIndexInAdGroup() == validMediaPeriodId.adIndexInAdGroup) {
            // Ad events take the current playback position only when the player is on this exact ad
            // group and ad index. Any other ad gives 0.
            eventPositionMs = player.getCurrentPosition();
        } else {
            eventPositionMs = 0L;
        }
        // fourth is read at build time, so callers that update it must do so before calling, as
        // onPositionDiscontinuity and onTimelineChanged do.
        MediaPeriodId mediaPeriodId2 = (MediaPeriodId) mediaPeriodQueue.fourth;
        Player current = player;
        EventTime eventTime =
                new EventTime(
                        elapsedRealtime,
                        positionInfo,
                        i,
                        validMediaPeriodId,
                        eventPositionMs,
                        current.playbackInfo.timeline,
                        current.getCurrentWindowIndex(),
                        mediaPeriodId2,
                        current.getContentPosition(),
                        TimeConversions.toMillis(player.playbackInfo.bufferedPositionUs));
        return eventTime;
    }

    /**
     * An id missing from the map is not replaced by the current window. The event keeps the
     * caller's window index and id, with EMPTY as its timeline. Only a null id falls back to the
     * player's timeline, still with the caller's index; an index at or past the window count gives
     * EMPTY.
     */
    public final void generateEventTimeForWindow(int windowIndex, MediaPeriodId mediaPeriodId) {
        player.getClass();
        PositionInfo positionInfo = PositionInfo.EMPTY;
        if (mediaPeriodId != null) {
            if ((PositionInfo) ((ImmutableMap) mediaPeriodQueue.third).get(mediaPeriodId) != null) {
                generateEventTimeForPeriod(mediaPeriodId);
                return;
            }
            generateEventTime(positionInfo, windowIndex, mediaPeriodId);
            return;
        }
        PositionInfo positionInfo2 = player.playbackInfo.timeline;
        generateEventTime(windowIndex < positionInfo2.getWindowCount() ? positionInfo2 : PositionInfo.EMPTY, windowIndex, null);
    }

    public final void generateCurrentPeriodEventTime() {
        // Resolves sixth, the period used for format, decoder, enable, first-frame and audio-sink
        // events.
        generateEventTimeForPeriod((MediaPeriodId) mediaPeriodQueue.sixth);
    }

    @Override
    public final void onPlaybackStateChanged(int value) {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onAudioEnabled(ViewStyler decoderCounters) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onRenderedFirstFrame(Surface surface) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onAudioUnderrun(long eventTimeMs, int droppedFrames, long elapsedMsSinceLastFrame) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        // Window-based resolution, as for the load callbacks.
        generateEventTimeForWindow(windowIndex, mediaPeriodId);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onShuffleModeChanged() {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onPlayWhenReadyChanged() {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged() {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onVideoEnabled(ViewStyler decoderCounters) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onMetadata(AitResult metadata) {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onPlayerReleased() {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean playing) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        // Reason 1 is the only value that clears pendingStart; any other reason leaves it as it
        // is.
        if (reason == 1) {
            pendingStart = false;
        }
        AdBannerBuilder mediaPeriodQueueTracker = mediaPeriodQueue;
        Player currentPlayer = player;
        currentPlayer.getClass();
        // Recomputes fourth with findMatchingEntry from the player, the list in second, fifth and
        // first, before the event time reads it.
        mediaPeriodQueue.fourth = AdBannerBuilder.findMatchingEntry(currentPlayer, (ImmutableList) mediaPeriodQueueTracker.second, (MediaPeriodId) mediaPeriodQueueTracker.fifth, (Period) mediaPeriodQueueTracker.first);
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onMediaItemTransition() {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onLoadStarted(int i, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Window-based resolution when a load starts.
        generateEventTimeForWindow(i, mediaPeriodId);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onDroppedFrames(int i, long j) {
        // Dropped frames use fifth.
        generateEventTimeForPeriod((MediaPeriodId) mediaPeriodQueue.fifth);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onAudioSinkFlushed() {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
        generateCurrentPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        MediaPeriodId mediaPeriodId = (MediaPeriodId) error.mediaPeriodId;
        // generateEventTimeForPeriod never returns null, so the fallback to fourth runs only when
        // the error carries no period.
        EventTime eventTime = mediaPeriodId != null ? generateEventTimeForPeriod(mediaPeriodId) : null;
        if (eventTime == null) {
            generateLastPeriodEventTime();
        }
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onPlaybackParametersChanged() {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onLoadCanceled(int i, MediaPeriodId mediaPeriodId, LoadInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Window-based resolution when a load is cancelled.
        generateEventTimeForWindow(i, mediaPeriodId);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onRepeatModeChanged() {
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onTimelineChanged(PositionInfo timeline, int reason) {
        AdBannerBuilder mediaPeriodQueueTracker = mediaPeriodQueue;
        Player currentPlayer = player;
        currentPlayer.getClass();
        // fourth is recomputed before updateStateMap, so findMatchingEntry sees second, fifth and
        // first as they were before the map refresh.
        mediaPeriodQueue.fourth = AdBannerBuilder.findMatchingEntry(currentPlayer, (ImmutableList) mediaPeriodQueueTracker.second, (MediaPeriodId) mediaPeriodQueueTracker.fifth, (Period) mediaPeriodQueueTracker.first);
        // Refreshes the state in third from the player's current timeline;
        // generateLastPeriodEventTime then looks fourth up in the refreshed map.
        mediaPeriodQueueTracker.updateStateMap(currentPlayer.playbackInfo.timeline);
        generateLastPeriodEventTime();
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }

    @Override
    public final void onVideoFrameProcessingOffset(int windowIndex, long positionUs) {
        // Uses fifth, as onDroppedFrames does.
        generateEventTimeForPeriod((MediaPeriodId) mediaPeriodQueue.fifth);
        Iterator iterator = listeners.iterator();
        if (iterator.hasNext()) {
            throw MessageFormatter.nextError(iterator);
        }
    }
}
