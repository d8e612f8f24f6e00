/*
 * Gson wrapper for a booth's coExhibitors array; the list is null when the key is absent.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoExhibitors {

	@SerializedName("coExhibitors")
	private List<CoExhibitor> coExhibitors;

	public final List getCoExhibitors() {
		return coExhibitors;
	}
	
}
