/*
 * frames is untyped and nullable, so readers must cast and check it.
 */
package gif

/**
 * The state of a GIF drawable: its source, which holds the frames being shown.
 */
class GifState(@JvmField val source: Source) {
    class Source(@JvmField val frames: Any?)
}
