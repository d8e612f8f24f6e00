/*
 * Click listener that swaps the search screen into the host activity: it creates a
 * JanusAppSearchFragment with false and replaces whatever occupies fragment_holder through a
 * committed transaction with no back stack entry. The host activity is cast to JanusLoadActivity,
 * so the fragment must be attached to one.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.janus.JanusAppSearchFragment;
import com.velnevio.csievents.R;

public final class JanusShowFragmentListener implements View.OnClickListener {
    public final JanusFindEventsFragment fragment;

    public JanusShowFragmentListener(JanusFindEventsFragment janusFindEventsFragment) {
        this.fragment = janusFindEventsFragment;
    }

    @Override
    public void onClick(View view) {
        JanusLoadActivity janusLoadActivity = (JanusLoadActivity) this.fragment.getActivity();
        JanusAppSearchFragment newInstance = JanusAppSearchFragment.newInstance(false);
        FragmentManager supportFragmentManager = janusLoadActivity.getSupportFragmentManager();
        supportFragmentManager.getClass();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_holder, newInstance, null);
        transaction.commit();
    }
}
