/*
 * An immutable holder for one short link; it is Serializable, so it can go in an intent extra
 * together with a shareable.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.Serializable;

/**
 * The short link made for a shared item; shareables add it to their text once it is set.
 */
public class BitlyData implements Serializable {

	private final String bitlyUrl;

	public BitlyData(String bitlyUrl) {
		this.bitlyUrl = bitlyUrl;
	}

	public String getBitlyUrl() {
		return bitlyUrl;
	}
}
