/*
 * Four fixed constants; their declaration order sets each one's ordinal and the order that
 * values() returns.
 */
package com.velnevio.mydefaultpname.activities;

/**
 * The exhibitor screens the exhibitor router opens.
 */
public enum ActivityType {
	EXHIBITOR_HUB, EXHIBITOR_MAP, BOOTH_SPEAKER, EXHIBITOR_STAFF
}
