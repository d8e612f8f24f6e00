package app.poster

import com.google.android.exoplayer2.text.Cue

import app.ui.callbacks.EventDispatcher
import captions.CueCallback
import events.CueEvent

/**
 * Wraps each cue list in a CueEvent and posts it through the shared dispatcher.
 */
class CueListener: CueCallback {
    override fun onCues(cues: List<Cue>) {
        val event = CueEvent()
        event.cues = cues
        EventDispatcher.getInstance().post(event)
    }
}
