/*
 * A list of TrackItem that Gson can fill from a JSON array; each override below only calls the
 * ArrayList version, so behaviour matches a plain ArrayList.
 */
package com.velnevio.mydefaultpname.config.tracks

class Tracks: ArrayList<TrackItem>() {
    /**
     * Matching uses TrackItem's data-class equals, so id, profileFlag and title must all be equal.
     */
    override fun contains(element: TrackItem): Boolean = super.contains(element)
    override val size: Int get() = super.size
    override fun indexOf(element: TrackItem): Int = super.indexOf(element)
    override fun lastIndexOf(element: TrackItem): Int = super.lastIndexOf(element)
    override fun removeAt(index: Int): TrackItem = super.removeAt(index)
    override fun remove(element: TrackItem): Boolean = super.remove(element)
}
