/*
 * Holds two fixed lists of presentation field names: one for schedule codes and one for track-like
 * fields.
 */
package com.velnevio.mydefaultpname.presentations;

import java.util.Arrays;
import java.util.List;

public interface PresentationFieldNames {
	List<String> scheduleCodeFields = Arrays.asList("scheduleCode", "scheduleCode2", "scheduleCode3", "scheduleCodeApp");
	List<String> trackFields = Arrays.asList("trackName", "custom1", "custom2", "custom3", "custom4", "custom5");
	
}
