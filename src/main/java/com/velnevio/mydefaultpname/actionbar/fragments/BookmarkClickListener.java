/*
 * Forwards bookmark icon clicks to the owning BaseListFragment, which toggles its bookmark filter
 * and reruns the search.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.view.View;

public final class BookmarkClickListener implements View.OnClickListener {

    public final BaseListFragment owner;

    public BookmarkClickListener(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.toggleBookmarkFilter(v);
    }
}
