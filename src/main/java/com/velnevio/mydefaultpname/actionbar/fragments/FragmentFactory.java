/*
 * Builds a BaseConferenceFragment for a FragmentType by looking its class up in a static map,
 * creating it through its no-argument constructor and attaching the given arguments. Five types
 * are registered; EXHIBITOR_LIST maps to ExhibitorListFragment2 and CATEGORY_LIST to
 * ExhibitorListFragment.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;

import java.util.HashMap;

import app.exhibitor.list.ExhibitorDisplayFragment;
import app.exhibitor.list.ExhibitorHubFragment;
import app.exhibitor.list.ExhibitorListFragment;
import app.exhibitor.list.ExhibitorListFragment2;
import app.exhibitor.list.ExhibitorMapFragment;

/**
 * Factory that creates the {@link BaseConferenceFragment} instance for a {@link FragmentType}.
 */
public abstract class FragmentFactory{

	/**
	 * Filled once in the static block below; NAVIGATION_FRAG has no entry.
	 */
	public static final HashMap<FragmentType, Class> fragmentClasses = new HashMap<>();
	
	static {
		fragmentClasses.put(FragmentType.EXHIBITOR_MAP, ExhibitorMapFragment.class);
		fragmentClasses.put(FragmentType.EXHIBITOR_LIST, ExhibitorListFragment2.class);
		fragmentClasses.put(FragmentType.EXHIBITOR_DISPLAY, ExhibitorDisplayFragment.class);
		fragmentClasses.put(FragmentType.EXHIBITOR_HUB, ExhibitorHubFragment.class);
		fragmentClasses.put(FragmentType.CATEGORY_LIST, ExhibitorListFragment.class);
	}
	
	/**
	 * Returns null when instantiation throws InstantiationException or IllegalAccessException, so
	 * callers must handle null; args should carry "eventIdExtra" for getEventId.
	 */
	public static BaseConferenceFragment create(FragmentType fragmentType, Bundle args) {
		BaseConferenceFragment frag = null;
		try {
			frag = (BaseConferenceFragment)fragmentClasses.get(fragmentType).newInstance();
			frag.setArguments(args);
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
		}
		
		return frag;
	}
}
