/*
 * Holds one co-exhibitor entry read by Gson from the company, website, logo, order and
 * externalLink keys, and compares entries by order so a list of them sorts for display.
 */
package com.velnevio.mydefaultpname.booths;

import com.google.gson.annotations.SerializedName;

import app.util.StringUtils;

import app.util.StringBuilderUtils;

public class CoExhibitor implements Comparable {

	@SerializedName("company")
	private String company;

	@SerializedName("website")
	private String website;
	
	@SerializedName("logo")
	private String logo;
	
	@SerializedName("order")
	private int order;

	@SerializedName("externalLink")
	private boolean externalLink;

	public final String getCompany() {
		return company;
	}
	
	public final String getLogoUrl() {
		// The logo file name is appended to a fixed uploads path; an empty string means no logo.
		if (StringUtils.isNotEmpty(logo)) {
			return StringBuilderUtils.concat("http://www.eventportal.example/uploads/portal/photos/", logo);
		} else {
			return "";
		}
	}

	public final String getWebsite() {
		return website;
	}

	@Override
	public final int compareTo(Object another) {
		// Ascending by order: 1 against 3 gives -2, so order 1 sorts first.
		return order - ((CoExhibitor)another).order;
	}

	public final boolean hasLogo() { return StringUtils.isNotEmpty(logo); }

	public final boolean isExternalLink() {
		return externalLink;
	}
	
}
