/*
 * Immutable pair of two strings; Lombok generates the constructor taking first and second.
 */
package com.velnevio.mydefaultpname.account;

import lombok.RequiredArgsConstructor;

/**
 * Basic class to pair two strings.
 *
 */
@RequiredArgsConstructor
public final class StringPair {
	public final String first;
	public final String second;
}
