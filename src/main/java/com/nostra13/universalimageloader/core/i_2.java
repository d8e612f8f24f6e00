/*
 * Holds untyped values in public fields that callers set and read back by letter. e(sortOrder)
 * hands this whole object, along with the sort order, to a new ScheduleQuery.
 */
package com.nostra13.universalimageloader.core;

import java.util.Collections;

import app.schedule.query.ScheduleQuery;

/**
 * The app's own holder of loose values (not part of the image library): callers fill the untyped
 * slots and read them back by the same letter. As a presentation query, c holds the event id, b
 * the search text, e the repository, f the rooms and h the schedule codes; e(sort) builds the query.
 */
public final class i_2 {
    /** Row id of the sticky banner shown last. */
    public static long m;

    public Object b;
    public Object c;
    public Object e;
    /** No rooms: every room matches. */
    public Object f = Collections.emptyList();
    /**
     * Starts as an empty list, like f, so a query built without codes sees an empty list rather
     * than null.
     */
    public Object h = Collections.emptyList();
    public Object j;
    public Object l;

    public i_2() {
    }

    public i_2(int kind) {
    }

    /**
     * The query gets this object itself, not copies of its fields.
     */
    public ScheduleQuery e(int sortOrder) {
        return new ScheduleQuery(this, sortOrder);
    }
}
