package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 
 * Wrapper for the list returned from the database.
 *
 */
public final class PresentationList extends AbstractList<Presentation> {

    
    /**
     * List returned from the database.
     */
    public List<PresentationData> data = null;

    /**
     * Conference associated with these Presentations. This is necessary if any of the
     * Presentations are manipulated and need to be re-saved to the database.
     */
    public final Conference conference;

    /**
     * Starts with an empty backing list that add and addAll write into.
     */
    public PresentationList(final Conference conference) {
        this.conference = conference;
        data = new ArrayList<PresentationData>();
    }

    /**
     * Ctor.
     * @param list with results from database.
     * @param con {@link Conference} the data came from.
     */
    public PresentationList(final List<PresentationData> list, final Conference con) {
        // The caller's list is kept, not copied, so changes through either side show in both.
        data = list;
        conference = con;
    }

    // Methods implemented from the interface

    /**
     * Add item to this list.
     */
    @Override
    public void add(final int position, final Presentation p) {
        // Only the backing data is stored; the Presentation wrapper itself is not kept.
        data.add(position, p.getPresentationData());
    }

    @Override
    public boolean add(final Presentation p) {
        return data.add(p.getPresentationData());
    }

    /**
     * Unsupported; only appending addAll works.
     */
    @Override
    public boolean addAll(final int i, final Collection<? extends Presentation> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(final Collection<? extends Presentation> i) {
        for (Presentation p : i) {
            // Always returns true, even for an empty collection.
            data.add(p.presentation);
        }
        return true;
    }

    @Override
    public void clear() {
        data.clear();
    }

    @Override
    public boolean contains(final Object o) {
        // Casts without checking, so a non-Presentation argument throws ClassCastException.
        return data.contains(((Presentation) o).getPresentationData());
    }

    @Override
    public boolean containsAll(final Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Presentation get(final int index) {
        // Each call builds a new wrapper, so two gets of the same index give different objects
        // backed by the same data.
        return new Presentation(data.get(index), conference);
    }

    @Override
    public int indexOf(final Object o) {
        return data.indexOf(((Presentation) o).getPresentationData());
    }

    @Override
    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int lastIndexOf(final Object o) {
        return data.lastIndexOf(((Presentation) o).getPresentationData());
    }

    @Override
    public Presentation remove(final int index) {
        // Wraps the removed data with this list's conference for the caller.
        return new Presentation(data.remove(index), conference);
    }

    @Override
    public boolean remove(final Object o) {
        return data.remove(((Presentation) o).getPresentationData());
    }

    @Override
    public Presentation set(final int index, final Presentation element) {
        // Returns the old element wrapped anew, per the List contract.
        return new Presentation(data.set(index, element
                .getPresentationData()), conference);
    }

    @Override
    public int size() {
        return data.size();
    }
}
