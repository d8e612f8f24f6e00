package com.velnevio.mydefaultpname.base;

import java.util.List;

public interface BaseSearchHelper {

	/**
	 * Returns the items that match the given text.
	 */
	public List filter(List items, CharSequence text);
	
}
