/*
 * Relays each batch of text cues from the player to the default EventBus, wrapped in a new
 * CueEvent.
 */
package app.poster

import com.google.android.exoplayer2.text.Cue

import org.greenrobot.eventbus.EventBus
import com.google.android.exoplayer2.text.TextOutput
import events.CueEvent

class CueListener: TextOutput {
    override fun onCues(cues: List<Cue>) {
        val event = CueEvent()
        event.cues = cues
        EventBus.getDefault().post(event)
    }
}
