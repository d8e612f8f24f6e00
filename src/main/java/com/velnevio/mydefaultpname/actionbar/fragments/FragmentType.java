/*
 * Fragment kinds used as keys by FragmentFactory; each one stores its own constant name as a
 * string, returned by getName.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * Fragment types
 */
public enum FragmentType {
	EXHIBITOR_MAP ("EXHIBITOR_MAP"), 
	EXHIBITOR_LIST ("EXHIBITOR_LIST"), 
	CATEGORY_LIST ("CATEGORY_LIST"), 
	EXHIBITOR_DISPLAY ("EXHIBITOR_DISPLAY"),
	EXHIBITOR_HUB ("EXHIBITOR_HUB"), 
	NAVIGATION_FRAG ("NAVIGATION_FRAG");

	String name;
	
	FragmentType(String name) {
		this.name = name;
	}
	
	public String getName() {
		return this.name;
	}
}
