/*
 * The events arrive in the order the playback lifecycle follows: enabled, then decoder and format,
 * then position and underrun reports, and finally disabled. The sink and session callbacks can
 * come at any point in between.
 */
package audio;

import app.view.ViewStyler;

import com.google.android.exoplayer2.Format;

/**
 * Receives the events of the audio renderer and of the audio output.
 */
public interface AudioListener {

    void onAudioEnabled(ViewStyler decoderCounters);

    void onAudioDecoderInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName);

    void onAudioFormatChanged(Format format);

    void onPositionAdvancing(long positionUs);

    void onAudioUnderrun(long eventTimeMs, int droppedFrames, long elapsedMsSinceLastFrame);

    void onAudioDisabled(ViewStyler decoderCounters);

    void onAudioSinkFlushed();

    void onAudioSessionIdChanged(int audioSessionId);

    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);
}
