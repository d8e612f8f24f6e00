/*
 * Forwards player callbacks to a PosterExoPlayerService and the EventBus, branching on type.
 * Whenever playback stops, ended is set and a PlaybackStateEvent is posted. Type 0 also posts
 * PlaybackEndedEvent in the ended state and logs errors. Other types call replay and ignore state
 * changes and errors.
 */
package app.poster

import com.velnevio.mydefaultpname.posters.PosterExoPlayerService
import com.google.android.exoplayer2.ExoPlaybackException

import org.greenrobot.eventbus.EventBus
import app.log.ErrorLogger
import com.google.android.exoplayer2.Player
import app.util5.PlaybackEndedEvent
import playback.PlaybackStateEvent

class ExoPlayerListener(private val service: PosterExoPlayerService, private val type: Int) :
    Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        when (type) {
            0 -> {
                // isPlaying turns false on pauses and buffering as well as at the end of the
                // media, so ended is set in those cases too.
                if (!isPlaying) {
                    service.ended = true
                    EventBus.getDefault().post(PlaybackStateEvent())
                }
            }
            else -> {
                if (!isPlaying) {
                    service.ended = true
                    service.replay()
                    EventBus.getDefault().post(PlaybackStateEvent())
                }
            }
        }
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (type) {
            0 -> {
                // 4 is the ended state
                if (state == 4) {
                    EventBus.getDefault().post(PlaybackEndedEvent())
                }
            }
            else -> {}
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        when (type) {
            0 -> {
                ErrorLogger.info()
            }
            else -> {}
        }
    }

}
