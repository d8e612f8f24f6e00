/*
 * Ordinals run from General 0 to Poster 3, so reordering the constants changes what stored
 * taskType text means.
 */
package com.velnevio.mydefaultpname.tasks;

/**
 * What a task is about. A task's taskType holds the ordinal as text; the task screen shows the
 * title of presentation and poster tasks.
 */
public enum TaskType {
	General,
	Exhibitor,
	Presentation,
	Poster
}
