/*
 * A checked exception carrying only its message text.
 */
package com.velnevio.mydefaultpname.exceptions;

/**
 * Raised when a record could not be synced with the server.
 */
public class SyncException extends Exception {

	public SyncException(String message) {
		super(message);
	}
}
