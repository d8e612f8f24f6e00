package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.os.SystemClock;
import com.j256.ormlite.field.DatabaseField;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import java.io.Serializable;
import labels.LabelProvider;

/**
 * One task of the event's task game, parsed from the task feed and stored with ORMLite. Flags are "1"/"0" strings.
 */
public class TaskData implements Serializable {

	@DatabaseField(columnName = "id", id = true)
	private String id = null;
	@DatabaseField(columnName = "appEventID", canBeNull = false)
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID", canBeNull = false)
	private String appClientID = null;
	@DatabaseField(columnName = "exid")
	private String exid = null;
	@DatabaseField(columnName = "level")
	private String level = null;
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
	@DatabaseField(columnName = "timer")
	private String timer = null;
	@DatabaseField(columnName = "title")
	private String title = null;
	@DatabaseField(columnName = "QRScanMode")
	private String qrScanMode = null;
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
	@DatabaseField(columnName = "failedTime")
	private String failedTime = null;
	@DatabaseField(columnName = "hideTitle")
	private String hideTitle = null;
	@DatabaseField(columnName = "ansOption")
	private String ansOption = null;
	@DatabaseField(columnName = "achievement", foreign = true, foreignAutoRefresh = true)
	private AchievementData achievement = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getExid() {
		return exid;
	}

	public void setExid(String exid) {
		this.exid = exid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getTType() {
		return tType;
	}

	public void setTType(String tType) {
		this.tType = tType;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getTimer() {
		return timer;
	}

	public void setTimer(String timer) {
		this.timer = timer;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getQRScanMode() {
		return qrScanMode;
	}

	public void setQRScanMode(String qrScanMode) {
		this.qrScanMode = qrScanMode;
	}

	public String getIsNewFlag() {
		return isNewFlag;
	}

	public void setIsNewFlag(String isNewFlag) {
		this.isNewFlag = isNewFlag;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getBgColorHex() {
		return bgColorHex;
	}

	public void setBgColorHex(String bgColorHex) {
		this.bgColorHex = bgColorHex;
	}

	public String getTitleColorHex() {
		return titleColorHex;
	}

	public void setTitleColorHex(String titleColorHex) {
		this.titleColorHex = titleColorHex;
	}

	public String getQuestionColorHex() {
		return questionColorHex;
	}

	public void setQuestionColorHex(String questionColorHex) {
		this.questionColorHex = questionColorHex;
	}

	public String getWaitResponse() {
		return waitResponse;
	}

	public void setWaitResponse(String waitResponse) {
		this.waitResponse = waitResponse;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getAnswers() {
		return answers;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public String getCorrect() {
		return correct;
	}

	public void setCorrect(String correct) {
		this.correct = correct;
	}

	public String getScanned() {
		return scanned;
	}

	public void setScanned(String scanned) {
		this.scanned = scanned;
	}

	public String getFailedTime() {
		return failedTime;
	}

	public void setFailedTime(String failedTime) {
		this.failedTime = failedTime;
	}

	public void setHideTitle(String hideTitle) {
		this.hideTitle = hideTitle;
	}

	public String getAnsOption() {
		return ansOption;
	}

	public void setAnsOption(String ansOption) {
		this.ansOption = ansOption;
	}

	public AchievementData getAchievement() {
		return achievement;
	}

	public void setAchievement(AchievementData achievement) {
		this.achievement = achievement;
	}

	public boolean hideTitle() {
		return "1".equals(hideTitle);
	}

	/**
	 * Seconds left before a failed task may be tried again, never below zero.
	 */
	private long secondsToRetry() {
		try {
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
		return new LabelProvider(config.getTasksText()).getTrimmedString(15) + " " + secondsToRetry();
	}

	/**
	 * Task label 16 of the event's tasks text, followed by the seconds left on the retry timer.
	 */
	public String getWrongAnswerErrorString(ConfigInfo config, Context context) {
		return new LabelProvider(config.getTasksText()).getTrimmedString(16) + " " + secondsToRetry();
	}
}
