// Stand-in for com.google.firebase.sessions.SessionEvent of firebase-sessions, which no registry
// here serves: a session event with its type and session id.
package com.google.firebase.sessions

import org.json.JSONObject

class SessionEvent(@JvmField val eventType: String, @JvmField val sessionId: String) {
    fun toJson(): String = JSONObject().put("event_type", eventType).put("session_id", sessionId).toString()
}
