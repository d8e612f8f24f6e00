/*
 * Presents a mutable list of presenter rows as a list of list items, creating each item on demand
 * from the row at that index. The backing list is the one passed in, so clear and remove change it
 * for every holder. Both addAll overloads throw.
 */
package com.velnevio.mydefaultpname.presenters

import com.velnevio.mydefaultpname.conference.Conference
import kotlin.collections.AbstractList

class PosterPresenterList constructor(
    val presenters: MutableList<PosterPresenterData>,
    val conference: Conference
) : AbstractList<PosterPresenterListItem>() {


    fun addAll(index: Int, elements: Collection<*>): Boolean {
        throw UnsupportedOperationException()
    }


    fun addAll(elements: Collection<*>): Boolean {
        throw UnsupportedOperationException()
    }

    fun clear() {
        presenters.clear()
    }

    override fun contains(element: PosterPresenterListItem): Boolean {
        return super.contains(element)
    }

    override val size
        get() = presenters.size

    /**
     * Returns a new wrapper on every call, so two reads of one index give distinct objects.
     */
    override fun get(index: Int): PosterPresenterListItem {
        val presenterData = presenters[index]
        val presenterListItem = PosterPresenterListItem()

        presenterListItem.posterPresenterData = presenterData
        return presenterListItem
    }

    override fun indexOf(element: PosterPresenterListItem): Int {
        return super.indexOf(element)
    }

    override fun isEmpty(): Boolean {
        return presenters.isEmpty()
    }

    override fun lastIndexOf(element: PosterPresenterListItem): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Throws ClassCastException for anything but a list item, and removes the wrapped row from the
     * backing list.
     */
    fun remove(element: Any): Boolean {
        val pres = (element as PosterPresenterListItem).posterPresenterData
        return presenters.remove(pres)
    }

}
