/*
 * Pairs a token with a PDF URL and builds a local file name from the two.
 */
package com.velnevio.mydefaultpname.schedules;

import app.security.FileNameUtils;

import java.io.Serializable;

public class SchedulePdf implements Serializable {
	
	private String token;
	private String url;
	
	public SchedulePdf(String name, String url) {
		super();
		this.token = name;
		this.url = url;
	}
	
	/**
	 * The token, an underscore, then the URL's lowercase path segment as returned by
	 * FileNameUtils.
	 */
	public String getFilename() {
		return token + "_" + FileNameUtils.getLowercasePathSegment(url);
	}

	public String getUrl() {
		return url;
	}
}
