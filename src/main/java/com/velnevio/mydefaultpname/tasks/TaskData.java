/*
 * A persisted task that keeps every value as a string and loads its AchievementData along with it.
 * hideTitle reads a flag. The retry helpers read failedTime and timer, compute the seconds left on
 * the cooldown, and append that number to a label from the event's tasks text.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.os.SystemClock;
import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import java.io.Serializable;
import labels.LabelProvider;

import lombok.Data;

/**
 * One task of the event's task game, parsed from the task feed and stored with ORMLite. Flags are "1"/"0" strings.
 */
@Data
public class TaskData implements Serializable {

	@DatabaseField(columnName = "id", id = true)
	private String id = null;
	/**
	 * canBeNull = false makes these NOT NULL columns, so inserting a task without them fails.
	 */
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;
	@DatabaseField(columnName = "exid")
	private String exid = null;
	@DatabaseField(columnName = "level")
	private String level = null;
	/**
	 * group and order are SQL keywords; ORMLite escapes column names in the SQL it generates, but
	 * raw queries must quote them.
	 */
	@DatabaseField(columnName = "group")
	private String group = null;
	@DatabaseField(columnName = "order")
	private String order = null;
	@DatabaseField(columnName = "tType")
	private String tType = null;
	@DatabaseField(columnName = "logo")
	private String logo = null;
	@DatabaseField(columnName = "points")
	private String points = null;
	/**
	 * timer holds whole seconds, since secondsToRetry subtracts elapsed seconds from it.
	 */
	@DatabaseField(columnName = "timer")
	private String timer = null;
	@DatabaseField(columnName = "title")
	private String title = null;
	@DatabaseField(columnName = "QRScanMode")
	private String QRScanMode = null;
	@DatabaseField(columnName = "isNewFlag")
	private String isNewFlag = null;
	@DatabaseField(columnName = "instructions")
	private String instructions = null;
	@DatabaseField(columnName = "question")
	private String question = null;
	@DatabaseField(columnName = "bgColorHex")
	private String bgColorHex = null;
	@DatabaseField(columnName = "titleColorHex")
	private String titleColorHex = null;
	@DatabaseField(columnName = "questionColorHex")
	private String questionColorHex = null;
	@DatabaseField(columnName = "waitResponse")
	private String waitResponse = null;
	@DatabaseField(columnName = "taskType")
	private String taskType = null;
	@DatabaseField(columnName = "banner")
	private String banner = null;
	@DatabaseField(columnName = "answers")
	private String answers = null;
	@DatabaseField(columnName = "correct")
	private String correct = null;
	@DatabaseField(columnName = "scanned")
	private String scanned = null;
	/**
	 * failedTime holds a SystemClock.elapsedRealtime() value in milliseconds, as text.
	 */
	@DatabaseField(columnName = "failedTime")
	private String failedTime = null;
	@DatabaseField(columnName = "hideTitle")
	private String hideTitle = null;
	@DatabaseField(columnName = "ansOption")
	private String ansOption = null;
	/**
	 * foreignAutoRefresh loads the achievement's fields whenever the task is read.
	 */
	@DatabaseField(columnName = "achievement", foreign = true, foreignAutoRefresh = true)
	private AchievementData achievement = null;

	public boolean hideTitle() {
		// Only an exact "1" hides the title; null or any other value shows it.
		return "1".equals(hideTitle);
	}

	/**
	 * Seconds left before a failed task may be tried again, never below zero.
	 */
	private long secondsToRetry() {
		try {
			// Failed at 100000, now 130500 and timer 60 give elapsed 30500 / 1000 = 30 (integer
			// division) and a result of 60 - 30 = 30.
			long elapsed = (SystemClock.elapsedRealtime() - Long.parseLong(failedTime)) / 1000L;
			return Math.max(0L, Long.parseLong(timer) - elapsed);
		} catch (Exception e) {
			return 0L;
		}
	}

	/**
	 * Task label 15 of the event's tasks text, followed by the seconds left on the retry timer.
	 */
	public String getTaskErrorString(ConfigInfo config, Context context) {
		// With label L and 30 seconds left, the result is "L 30"; at zero it is "L 0".
		return new LabelProvider(config.getTasksText()).getTrimmedString(15) + " " + secondsToRetry();
	}

	/**
	 * Task label 16 of the event's tasks text, followed by the seconds left on the retry timer.
	 */
	public String getWrongAnswerErrorString(ConfigInfo config, Context context) {
		// Built the same way as getTaskErrorString, from label 16 instead of 15.
		return new LabelProvider(config.getTasksText()).getTrimmedString(16) + " " + secondsToRetry();
	}
}
