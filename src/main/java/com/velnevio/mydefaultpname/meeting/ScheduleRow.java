/*
 * Holds one schedule row's texts and filter keys in public fields, and orders rows by startUnix
 * read as a number.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * One row of My Schedule: either a bookmarked presentation (or its session header) or a meeting,
 * with the texts shown and the keys used to filter and sort it.
 */
public final class ScheduleRow implements Comparable<ScheduleRow> {
	public String id;
	public int iconRes;
	public String title;
	/** The time span; rows with the same subtitle share a section header. */
	public String subtitle;
	/** Start time in seconds since the epoch. */
	public String startUnix;
	public String detail;
	public String imageUrl;
	public boolean isPresentation;
	public boolean isSessionHeader;
	public PresentationData presentation;
	public MeetingData meeting;
	/** The day, as keyed by the day filter. */
	public String dateKey;
	public String credits;
	public String creditStartText;
	public String creditEndText;
	public String creditColor;

	/** Rows sort by their start time; the sort is stable, so a session header stays before its presentations. */
	@Override
	public int compareTo(ScheduleRow other) {
		// Both startUnix values must be numeric text; null or any other text throws
		// NumberFormatException in the middle of a sort. Equal starts return 0.
		return Long.compare(Long.parseLong(startUnix), Long.parseLong(other.startUnix));
	}
}
