/*
 * An unchecked exception carrying only a message and no cause, so callers may throw it without
 * declaring it.
 */
package com.velnevio.mydefaultpname.reporting;

/**
 * An unexpected state worth reporting, described by its message.
 */
public class ReportingException extends RuntimeException {

	public ReportingException(String message) {
		super(message);
	}
}
