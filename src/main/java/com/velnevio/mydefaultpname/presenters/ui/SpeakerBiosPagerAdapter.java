/*
 * Supplies one speaker bio page per entry in a bookmarked presenter list and builds each page's
 * fragment on demand, with the presenter passed in its arguments. presenters must be assigned
 * before the pager asks for a count, because getCount reads it directly.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import agenda.BookmarkedList;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

/**
* Pager adapter class for the Speaker Bios viewpager.
*/
public final class SpeakerBiosPagerAdapter extends FragmentStatePagerAdapter {
	
	/**
	 * List of the presenters.
	 */
	public BookmarkedList presenters;

	public SpeakerBiosPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public final int getCount() {
		return presenters.items.size();
	}

	@Override
	public final Fragment getItem(int position) {
		// Each call wraps the raw record at this position together with the list's conference, so
		// a page that is rebuilt gets a new Presenter.
		Presenter presenter = new Presenter((PresenterData) presenters.items.get(position), presenters.conference);
        Fragment f = new PresentationSpeakerBiosActivity.SpeakerBioFragment();
        Bundle args = new Bundle();
        // Stored as a serializable argument under "presenter", where the fragment reads it when it
        // is created or recreated.
        args.putSerializable("presenter", presenter);
        f.setArguments(args);
        return f;
	}

}
