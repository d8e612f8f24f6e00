/*
 * Immutable pair of two strings, each fixed once by the constructor.
 */
package com.velnevio.mydefaultpname.account;

public final class StringPair2 {
	public final String first;
	public final String second;

	public StringPair2(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}

}
