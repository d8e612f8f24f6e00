/*
 * Plays one local audio file through ExoPlayer as an Android service, adding a WebVTT subtitle
 * track when a subtitle URI is supplied, and responds to Prepare, Play, Pause and Stop events from
 * EventBus. Each start command stores the URIs from the intent extras, rebuilds the media source
 * and prepares the player. The event handlers then act on that same player. The error flag set
 * during a start command makes later Prepare and Play events post a status message instead of
 * playing. The player and data source factory are created in onCreate and released in onDestroy,
 * so every handler relies on onCreate having run first.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Intent
import android.net.Uri
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.velnevio.mydefaultpname.service.BaseService
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.ExoPlayerLibraryInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import events.PlaybackStartedEvent
import events.PrepareEvent
import events.PlayEvent
import events.PauseEvent
import events.StopEvent
import events.StatusEvent
import app.poster.CueListener
import app.poster.ExoPlayerListener

class PosterExoPlayerService : BaseService() {
    var exoPlayer: SimpleExoPlayer? = null
    var dataSourceFactory: DefaultDataSourceFactory? = null
    var localMp3Uri: String? = null
    var networkVttUri: String? = null
    /**
     * Read by the Prepare and Play handlers to choose between restarting playback and attaching a
     * listener; nothing in this class sets it.
     */
    var ended: Boolean = false
    /**
     * Cleared at the start of each start command and set when building or preparing the source
     * throws; while it is true, Prepare and Play only post an error status.
     */
    var error: Boolean = false

    override fun onCreate() {
        super.onCreate()

        exoPlayer = SimpleExoPlayer.Builder(applicationContext).build()
        dataSourceFactory = DefaultDataSourceFactory(applicationContext, ExoPlayerLibraryInfo.DEFAULT_USER_AGENT)

        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.let {
            localMp3Uri = it.getStringExtra("localMp3UriExtra")
            it.getStringExtra("networkMp3UriExtra")
            networkVttUri = it.getStringExtra("networkVTTUriExtra")

            exoPlayer!!.let { player ->
                error = false
                try {
                    // Passing true stops the player and clears its previous media, so each start
                    // command replaces the old source instead of adding to it.
                    player.stop(true)

                    val mediaSource = buildMediaSource(Uri.parse(localMp3Uri))
                    player.setMediaSource(mediaSource)
                    player.prepare()
                    player.setPlaybackParameters(PlaybackParameters.DEFAULT)

                    player.addTextOutput(CueListener())

                    player.addListener(ExoPlayerListener(this, 0))
                } catch (e: Exception) {
                    // An exception from parsing, building or preparing the source lands here and
                    // leaves error set, so later events report the failure.
                    error = true
                }
            }
        }

        // START_STICKY asks the system to recreate the service if it is killed; that restart may
        // deliver a null intent, which skips the setup above and leaves the player without media.
        return START_STICKY
    }

    /**
     * The URI string also serves as the media id of a progressive audio source built from the
     * shared data source factory. If networkVttUri is non-empty, a single-sample WebVTT source is
     * merged in so both tracks play together. An empty networkVttUri returns the audio source
     * alone, and a null one is not allowed here.
     */
    fun buildMediaSource(uri: Uri?): MediaSource {
        val mediaItem: String?
        val mediaItem2: Uri?
        if (uri != null) {
            mediaItem2 = uri
            mediaItem = uri.toString()
        } else {
            mediaItem = null
            mediaItem2 = null
        }
        // a missing uri fails here
        val trackVTT = MediaItem.Builder().setMediaId(mediaItem!!).setUri(mediaItem2).build()

        val audioSource: ProgressiveMediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory!!, DefaultExtractorsFactory()).createMediaSource(trackVTT)

        if (networkVttUri!!.isEmpty()) {
            return audioSource
        } else {
            val subtitleUri = Uri.parse(networkVttUri)

            // The side-loaded subtitle is described as English WebVTT, with no id and a bitrate of
            // -1.
            val textFormat = Format.Builder().run {
                setId(null as String?)
                setSampleMimeType("text/vtt")
                setContainerMimeType("text/vtt")
                setAverageBitrate(-1)
                setLanguage("en")
                build()
            }

            // C.TIME_UNSET marks the subtitle's duration as unknown.
            val subtitleSource = SingleSampleMediaSource.Factory(dataSourceFactory!!).createMediaSource(subtitleUri, textFormat, C.TIME_UNSET)

            return MergingMediaSource(audioSource, subtitleSource)
        }
    }

    /**
     * After ended playback, Prepare resumes from the current position and announces the start.
     * Otherwise it adds a new ExoPlayerListener with argument 10.
     */
    @Subscribe
    fun onEvent(event: PrepareEvent) {
        if (error) {
            EventBus.getDefault().post(StatusEvent("Error: Could not load audio."))
        } else {
            if (ended) {
                exoPlayer!!.let {
                    it.setPlayWhenReady(true)
                    PlaybackStartedEvent().also { triggerEvent -> EventBus.getDefault().post(triggerEvent) }
                }
            } else {
                exoPlayer!!.let {
                    it.addListener(ExoPlayerListener(this, 10))
                }
            }
        }
    }

    /**
     * After ended playback, Play rewinds through replay. Otherwise it adds a new ExoPlayerListener
     * with argument 1.
     */
    @Subscribe
    fun onEvent(event: PlayEvent) {
        if (error) {
            EventBus.getDefault().post(StatusEvent("Error: Could not load audio."))
        } else {
            if (ended) {
                replay()
            } else {
                exoPlayer!!.let {
                    it.addListener(ExoPlayerListener(this, 1))
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: PauseEvent) {
        exoPlayer!!.let { player ->
            if (player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0) {
                player.setPlayWhenReady(false)
            }
        }
    }

    @Subscribe
    fun onEvent(event: StopEvent) {
        // Stopping the service leads to onDestroy, which releases the player.
        stopSelf()
    }

    fun replay() {
        exoPlayer!!.let { player ->
            val mediaItemIndex = player.currentWindowIndex
            // Seeking to the current window index instead of DEFAULT_INDEX keeps replay on the
            // same item and restarts it from position 0.
            player.seekTo(mediaItemIndex, 0)
            player.setPlayWhenReady(true)
            EventBus.getDefault().post(PlaybackStartedEvent())
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Release happens even if either stop call throws, because the catch only prints the stack
        // trace. Unregistering comes after release, so no further events reach this instance.
        exoPlayer!!.let { player ->
            try {
                if (player.getPlaybackState() != Player.STATE_IDLE && player.getPlaybackState() == 3 && player.getPlayWhenReady() && player.getPlaybackSuppressionReason() == 0) {
                    player.stop(false)
                }

                player.stop(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            player.release()
        }

        EventBus.getDefault().unregister(this)
        dataSourceFactory = null
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
