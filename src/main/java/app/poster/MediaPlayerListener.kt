/*
 * Reacts to the player becoming prepared by setting prepared on a PosterPlayerService and posting
 * a PlaybackStateEvent. Type 0 stops there, type 1 calls startPlayback, and any other type starts
 * mediaPlayer directly and also posts PlaybackStartedEvent.
 */
package app.poster

import com.velnevio.mydefaultpname.posters.PosterPlayerService

import org.greenrobot.eventbus.EventBus
import player.PlayerCallback
import events.PlaybackStartedEvent
import playback.PlaybackStateEvent

class MediaPlayerListener(private val service: PosterPlayerService, private val type: Int): PlayerCallback {

    override fun onPrepared() {
        when (type) {
            0 -> {
                service.prepared = true
                EventBus.getDefault().post(PlaybackStateEvent())
            }
            1 -> {
                service.prepared = true
                service.startPlayback()
                EventBus.getDefault().post(PlaybackStateEvent())
            }
            else -> {
                service.prepared = true
                // Throws if mediaPlayer is null at this point.
                service.mediaPlayer!!.start()
                EventBus.getDefault().post(PlaybackStartedEvent())
                EventBus.getDefault().post(PlaybackStateEvent())
            }
        }
    }


}
