/*
 * Pairs a public int position with a UniversalItem and has no behaviour; the fields start as 0 and
 * null.
 */
package com.velnevio.mydefaultpname.recycler;

/**
 * The tag of a universal search row: the group the row was inflated for and its bound views.
 */
public final class PronounsFocusListener {
    /**
     * Group the row's layout was inflated for; getChildView only reuses a row when this matches.
     */
    public int position;
    public UniversalSearchExpandableListAdapter.UniversalItem item;
}
