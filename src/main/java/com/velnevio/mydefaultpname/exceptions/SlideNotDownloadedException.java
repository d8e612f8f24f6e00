/*
 * A checked exception carrying only a message, so callers must declare or catch it.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * A slide image was asked for before its file was downloaded.
 */
public class SlideNotDownloadedException extends Exception {

	public SlideNotDownloadedException(String message) {
		super(message);
	}
}
