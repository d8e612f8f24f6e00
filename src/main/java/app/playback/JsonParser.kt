package app.playback

/** One window of a playback timeline, filled in by the timeline it is read from. */
typealias JsonParser = playback.Window
