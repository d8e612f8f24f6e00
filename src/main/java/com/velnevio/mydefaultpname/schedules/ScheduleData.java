package com.velnevio.mydefaultpname.schedules;

import com.j256.ormlite.field.DatabaseField;
import java.io.Serializable;

/**
 * One schedule row of the event feed: a presenter's part in a presentation, with the presentation's slide, audio and PDF details. Stored with ORMLite.
 */
public class ScheduleData implements Serializable {

	@DatabaseField(columnName = "scheduleID", id = true)
	private String scheduleID = null;
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
	@DatabaseField(columnName = "scheduleChangeToken")
	private String changeToken = null;
	@DatabaseField(columnName = "SchedulePresentationID")
	private String schedulePresentationID = null;
	@DatabaseField(columnName = "SchedulePresenterID")
	private String schedulePresenterID = null;
	@DatabaseField(columnName = "schedulePresenterRole")
	private String schedulePresenterRole = null;
	@DatabaseField(columnName = "schedulePresenterOrder")
	private String schedulePresenterOrder = null;
	@DatabaseField(columnName = "c")
	private String c = null;
	@DatabaseField(columnName = "c2")
	private String c2 = null;
	@DatabaseField(columnName = "presentationSlidesChangeUnixStamp")
	private String presentationSlidesChangeUnixStamp = null;
	@DatabaseField(columnName = "presentationSlidesChangeToken")
	private String presentationSlidesChangeToken = null;
	@DatabaseField(columnName = "presentation2xSize")
	private String presentation2xSize = null;
	@DatabaseField(columnName = "presentationAudioMP3Segments")
	private String presentationAudioMP3Segments = null;
	@DatabaseField(columnName = "presentationPdf")
	private String presentationPdf = null;
	@DatabaseField(columnName = "presentationChangeToken")
	private String presentationChangeToken = null;
	@DatabaseField(columnName = "presentationSlideCount")
	private String presentationSlideCount = null;
	@DatabaseField(columnName = "pscusu")
	private String pscusu = null;
	@DatabaseField(columnName = "p2xu")
	private String p2xu = null;
	@DatabaseField(columnName = "pamsu")
	private String pamsu = null;
	@DatabaseField(columnName = "presentationSlideCountUpdated")
	private String presentationSlideCountUpdated = null;
	@DatabaseField(columnName = "ssLabel")
	private String ssLabel = null;
	@DatabaseField(columnName = "ssOrder")
	private String ssOrder = null;
	@DatabaseField(columnName = "pdfToken")
	private String pdfToken = null;
	@DatabaseField(columnName = "pdfUrl")
	private String pdfUrl = null;
	@DatabaseField(columnName = "presentationSlideAccessLevel")
	private String presentationSlideAccessLevel = null;

	public String getScheduleID() {
		return scheduleID;
	}

	public String getId() {
		return scheduleID;
	}

	public void setScheduleID(String scheduleID) {
		this.scheduleID = scheduleID;
	}

	public void setId(String scheduleID) {
		this.scheduleID = scheduleID;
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

	public String getChangeToken() {
		return changeToken;
	}

	public void setChangeToken(String changeToken) {
		this.changeToken = changeToken;
	}

	public void setCt(String changeToken) {
		this.changeToken = changeToken;
	}

	public String getSchedulePresentationID() {
		return schedulePresentationID;
	}

	public void setSchedulePresentationID(String schedulePresentationID) {
		this.schedulePresentationID = schedulePresentationID;
	}

	public void setPID(String schedulePresentationID) {
		this.schedulePresentationID = schedulePresentationID;
	}

	public String getSchedulePresenterID() {
		return schedulePresenterID;
	}

	public void setSchedulePresenterID(String schedulePresenterID) {
		this.schedulePresenterID = schedulePresenterID;
	}

	public void setSID(String schedulePresenterID) {
		this.schedulePresenterID = schedulePresenterID;
	}

	public String getSchedulePresenterRole() {
		return schedulePresenterRole;
	}

	public void setSchedulePresenterRole(String schedulePresenterRole) {
		this.schedulePresenterRole = schedulePresenterRole;
	}

	public void setR(String schedulePresenterRole) {
		this.schedulePresenterRole = schedulePresenterRole;
	}

	public String getSchedulePresenterOrder() {
		return schedulePresenterOrder;
	}

	public void setSchedulePresenterOrder(String schedulePresenterOrder) {
		this.schedulePresenterOrder = schedulePresenterOrder;
	}

	public void setO(String schedulePresenterOrder) {
		this.schedulePresenterOrder = schedulePresenterOrder;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getC2() {
		return c2;
	}

	public void setC2(String c2) {
		this.c2 = c2;
	}

	public String getPresentationSlidesChangeUnixStamp() {
		return presentationSlidesChangeUnixStamp;
	}

	public void setPresentationSlidesChangeUnixStamp(String presentationSlidesChangeUnixStamp) {
		this.presentationSlidesChangeUnixStamp = presentationSlidesChangeUnixStamp;
	}

	public void setPscus(String presentationSlidesChangeUnixStamp) {
		this.presentationSlidesChangeUnixStamp = presentationSlidesChangeUnixStamp;
	}

	public String getPresentationSlidesChangeToken() {
		return presentationSlidesChangeToken;
	}

	public void setPresentationSlidesChangeToken(String presentationSlidesChangeToken) {
		this.presentationSlidesChangeToken = presentationSlidesChangeToken;
	}

	public void setPsct(String presentationSlidesChangeToken) {
		this.presentationSlidesChangeToken = presentationSlidesChangeToken;
	}

	public String getPresentation2xSize() {
		return presentation2xSize;
	}

	public void setPresentation2xSize(String presentation2xSize) {
		this.presentation2xSize = presentation2xSize;
	}

	public void setP2x(String presentation2xSize) {
		this.presentation2xSize = presentation2xSize;
	}

	public String getPresentationAudioMP3Segments() {
		return presentationAudioMP3Segments;
	}

	public void setPresentationAudioMP3Segments(String presentationAudioMP3Segments) {
		this.presentationAudioMP3Segments = presentationAudioMP3Segments;
	}

	public void setPams(String presentationAudioMP3Segments) {
		this.presentationAudioMP3Segments = presentationAudioMP3Segments;
	}

	public String getPresentationPdf() {
		return presentationPdf;
	}

	public void setPresentationPdf(String presentationPdf) {
		this.presentationPdf = presentationPdf;
	}

	public void setPpdf(String presentationPdf) {
		this.presentationPdf = presentationPdf;
	}

	public String getPresentationChangeToken() {
		return presentationChangeToken;
	}

	public void setPresentationChangeToken(String presentationChangeToken) {
		this.presentationChangeToken = presentationChangeToken;
	}

	public void setPct(String presentationChangeToken) {
		this.presentationChangeToken = presentationChangeToken;
	}

	public String getPresentationSlideCount() {
		return presentationSlideCount;
	}

	public void setPresentationSlideCount(String presentationSlideCount) {
		this.presentationSlideCount = presentationSlideCount;
	}

	public String getPscusu() {
		return pscusu;
	}

	public void setPscusu(String pscusu) {
		this.pscusu = pscusu;
	}

	public String getP2xu() {
		return p2xu;
	}

	public void setP2xu(String p2xu) {
		this.p2xu = p2xu;
	}

	public String getPamsu() {
		return pamsu;
	}

	public void setPamsu(String pamsu) {
		this.pamsu = pamsu;
	}

	public String getPresentationSlideCountUpdated() {
		return presentationSlideCountUpdated;
	}

	public void setPresentationSlideCountUpdated(String presentationSlideCountUpdated) {
		this.presentationSlideCountUpdated = presentationSlideCountUpdated;
	}

	public String getSsLabel() {
		return ssLabel;
	}

	public void setSsLabel(String ssLabel) {
		this.ssLabel = ssLabel;
	}

	public String getSsOrder() {
		return ssOrder;
	}

	public void setSsOrder(String ssOrder) {
		this.ssOrder = ssOrder;
	}

	public String getPdfToken() {
		return pdfToken;
	}

	public void setPdfToken(String pdfToken) {
		this.pdfToken = pdfToken;
	}

	public String getPdfUrl() {
		return pdfUrl;
	}

	public void setPdfUrl(String pdfUrl) {
		this.pdfUrl = pdfUrl;
	}

	public String getPresentationSlideAccessLevel() {
		return presentationSlideAccessLevel;
	}

	public void setPresentationSlideAccessLevel(String presentationSlideAccessLevel) {
		this.presentationSlideAccessLevel = presentationSlideAccessLevel;
	}
}
