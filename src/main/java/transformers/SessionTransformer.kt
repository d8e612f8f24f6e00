/*
 * Serves as a datatransport Transformer: apply uses only the event's toJson text, while owner and
 * kind are kept but never read by it.
 */
package transformers

import com.google.android.datatransport.Transformer
import com.google.firebase.sessions.SessionEvent

/**
 * Encodes a session event as the UTF-8 bytes of its JSON.
 */
class SessionTransformer(@JvmField val owner: Any, @JvmField val kind: Int) : Transformer<SessionEvent, ByteArray> {
    override fun apply(event: SessionEvent): ByteArray = event.toJson().toByteArray(Charsets.UTF_8)
}
