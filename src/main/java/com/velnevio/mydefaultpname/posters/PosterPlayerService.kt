/*
 * Plays one local audio file with a media player wrapper as an Android service, and responds to
 * Prepare, Play, Pause and Stop events from EventBus. Each start command resets the player, sets
 * its audio output according to the API level, points it at the local URI and starts asynchronous
 * preparation. Prepare and Play act at once when prepared is true. Otherwise they install a
 * listener on the player. The error flag from a failed start makes both post a status message
 * instead. The player is created in onCreate and released in onDestroy.
 */
package com.velnevio.mydefaultpname.posters

import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.TimedText
import android.net.Uri
import android.os.Build
import android.os.IBinder
import app.log.ErrorLogger
import com.velnevio.mydefaultpname.service.BaseService
import media.GuardedMediaPlayer
import events.StatusEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.poster.MediaPlayerListener
import events.PauseEvent
import events.PlayEvent
import events.PlaybackStartedEvent
import events.PrepareEvent
import events.StopEvent
import app.support2.AppHooks

class PosterPlayerService : BaseService(), MediaPlayer.OnTimedTextListener {

    var mediaPlayer: GuardedMediaPlayer? = null
    var localMp3Uri: String? = null

    /**
     * Decides whether Prepare and Play start playback at once; nothing in this class sets it.
     */
    var prepared = false

    /**
     * Cleared at each start command and set when setting up the player fails.
     */
    var error = false

    override fun onCreate() {
        super.onCreate()

        mediaPlayer = GuardedMediaPlayer().apply { reset() }

        EventBus.getDefault().register(this)
    }

    override fun onBind(intent: Intent): IBinder? {
        // A null binder means clients cannot bind, so the service is driven only by start intents
        // and events.
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.let {
            val localUri: String? = it.getStringExtra("localMp3UriExtra")
            localMp3Uri = localUri
            it.getStringExtra("networkMp3UriExtra")

            mediaPlayer.let { player ->
                try {
                    error = false
                    player!!.reset()

                    // On API 26 and above, media usage attributes are set; older versions use the
                    // music stream type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        player.setAudioAttributes(AudioAttributes.Builder().run {
                            this.setUsage(AudioAttributes.USAGE_MEDIA)
                            this.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                            this.build()
                        })
                    } else {
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
                    }

                    player.setDataSource(applicationContext, Uri.parse(localMp3Uri))
                    // prepareAsync returns before the player is ready, which is why the event
                    // handlers check prepared instead of playing directly.
                    player.prepareAsync()

                    player.listener = MediaPlayerListener(this, 0)
                } catch (e: Exception) {
                    // A failure in reset, source setup or preparation is logged and leaves error
                    // set for the event handlers.
                    ErrorLogger.error()
                    error = true
                }
            }
        }

        // START_STICKY can restart the service with a null intent, which skips setup and leaves
        // the player unconfigured.
        return START_STICKY
    }

    override fun onTimedText(mp: MediaPlayer?, text: TimedText?) {
        if (text != null) {
            text.text
            AppHooks.logError(arrayOf<Any>())
        }
    }

    /**
     * When preparation is done, Prepare starts playback from the current position and posts
     * PlaybackStartedEvent. Otherwise it replaces the player's listener with one created with
     * argument 2.
     */
    @Subscribe
    fun onEvent(event: PrepareEvent) {
        if (error) {
            EventBus.getDefault().post(StatusEvent("Error: Could not load audio."))
        } else {
            if (prepared) {
                mediaPlayer!!.start()
                PlaybackStartedEvent().also { EventBus.getDefault().post(it) }
            } else {
                mediaPlayer!!.let { player ->
                    player.listener = MediaPlayerListener(this, 2)
                }
            }
        }
    }

    /**
     * Unlike Prepare, Play restarts from the beginning through startPlayback when prepared.
     */
    @Subscribe
    fun onEvent(event: PlayEvent) {
        if (error) {
            EventBus.getDefault().post(StatusEvent("Error: Could not load audio."))
        } else {
            if (prepared) {
                startPlayback()
            } else {
                mediaPlayer!!.let { player ->
                    player.listener = MediaPlayerListener(this, 1)
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: PauseEvent) {
        mediaPlayer!!.let { player ->
            if (player.prepared && player.isPlaying) {
                player.pause()
            }
        }
    }

    @Subscribe
    fun onEvent(event: StopEvent) {
        stopSelf()
    }

    fun startPlayback() {
        mediaPlayer!!.let { player ->
            player.seekTo(0)
            player.start()
            PlaybackStartedEvent().also { EventBus.getDefault().post(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        mediaPlayer?.let {
            try {
                // stop is called only when the player is prepared and playing. reset then returns
                // it to idle, and release runs even if either call throws.
                if (it.prepared && it.isPlaying) it.stop()

                it.reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            it.release()
        }

        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
