/*
 * Gson shape of one metric: an item id, a uts number, and a type that Analytics sets to "Tap" or
 * "View".
 */
package com.velnevio.mydefaultpname.reporting;

import com.google.gson.annotations.SerializedName;

public class MetricsJson {

	@SerializedName("id")
	private long id;
	
	@SerializedName("uts")
	private long uts;
	
	@SerializedName("type")
	private String type;
	
	public MetricsJson(long id, long uts, String type) {
		super();
		this.id = id;
		this.uts = uts;
		this.type = type;
	}
}
