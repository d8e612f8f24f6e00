/*
 * Maps one presentation row with ORMLite, keeping every server value as text, and adds helpers
 * that interpret that text. The slide helpers go through getSlideSpeakerData, which parses the
 * per-speaker JSON once with Gson and caches it until setSlideSpeakerData replaces the text.
 * Per-speaker lookups take the first deck whose id matches and otherwise fall back to the
 * presentation's own counts, flags and file names. Other helpers build display strings and file
 * paths from the stored text, or check the account's unlock codes.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.helpers.DeviceInfo;
import app.util.StringUtils;
import lombok.Data;

/**
 * One presentation (talk) of an event, stored with ORMLite and filled from the event XML. Flags
 * such as bookmarked and mp3Segs are kept as the text "1" or "0", counts as text, as the server
 * sends them.
 */
@Data
@DatabaseTable
public class PresentationData implements Serializable {

	/**
	 * The server's presentation id is the primary key and is not generated, so it must be set
	 * before saving.
	 */
	@DatabaseField(id = true, columnName = "presentationID") private String id;
	/**
	 * NOT NULL columns; a row without event and client ids cannot be saved.
	 */
	@DatabaseField(canBeNull = false) private String appEventID;
	@DatabaseField(canBeNull = false) private String appClientID;
	@DatabaseField private String changeToken;
	@DatabaseField(columnName = "presentationNumber") private String number;
	@DatabaseField private String numberSorting;
	@DatabaseField(columnName = "presentationRoom") private String room;
	@DatabaseField(columnName = "presentationTitle") private String title;
	@DatabaseField(columnName = "PresentationTitleSorting") private String titleSorting;
	@DatabaseField private String notes;
	@DatabaseField(columnName = "presentationDate") private String date;
	@DatabaseField(columnName = "presentationTimeStart") private String start;
	@DatabaseField(columnName = "presentationTimeEnd") private String end;
	@DatabaseField(columnName = "presentationTimeStartUNIX") private String startUNIX;
	@DatabaseField(columnName = "presentationTimeEndUNIX") private String endUNIX;
	@DatabaseField(columnName = "presentationAbstractText") private String abstractText;
	@DatabaseField private String presentationAbstractTextShort;
	@DatabaseField private String presentationKeywords;
	@DatabaseField private String presentationLearningObjectives;
	@DatabaseField private String presentationTargetAudience;
	@DatabaseField private String presentationAuthors;
	@DatabaseField private String authorsDisplay;
	@DatabaseField private String presenters;
	@DatabaseField(columnName = "presentationSlidesCount") private String slideCount;
	@DatabaseField(columnName = "updatedSlidesCount") private String updatedSlideCount;
	@DatabaseField private String slidesChangeToken;
	@DatabaseField private String slidesUnixStamp;
	@DatabaseField private String size;
	@DatabaseField private String updatedSize;
	@DatabaseField private String pdf;
	@DatabaseField(columnName = "mp3Segments") private String mp3Segs;
	@DatabaseField(columnName = "updatedMp3Segments") private String updatedMp3Segs;
	@DatabaseField private String courseName;
	@DatabaseField private String trackName;
	@DatabaseField private String multiTracks;
	@DatabaseField private String trackBG;
	@DatabaseField private String trackFG;
	@DatabaseField private String sessionID;
	@DatabaseField private String sessionNumber;
	@DatabaseField private String sessionName;
	@DatabaseField private String sessionType;
	@DatabaseField private String sessionStart;
	@DatabaseField private String sessionEnd;
	@DatabaseField private String sessionStartUnix;
	@DatabaseField private String sessionEndUnix;
	@DatabaseField private String sessionHeaderStart;
	@DatabaseField private String superSessionLabel;
	@DatabaseField private String superSessionOrder;
	@DatabaseField private String scheduleCode;
	@DatabaseField private String scheduleCode2;
	@DatabaseField private String scheduleCode3;
	@DatabaseField private String scheduleCodeApp;
	@DatabaseField private String presentationSynchStamp;
	@DatabaseField(defaultValue = "0") private String bookmarked;
	@DatabaseField private String blockFav;
	@DatabaseField private String favSource;
	@DatabaseField private String eventCalendarID;
	@DatabaseField private String portraitImage;
	@DatabaseField(columnName = "harvPresID") private String harvPID;
	@DatabaseField private String tempSpaceUsed;
	@DatabaseField private String buttons;
	@DatabaseField private String urlVideo;
	@DatabaseField private String urlEval;
	@DatabaseField private String urlOther;
	@DatabaseField private String urlLiveStream;
	@DatabaseField private String aal;
	@DatabaseField private String timeDisplay;
	@DatabaseField private String sid;
	@DatabaseField private String customPresValues;
	@DatabaseField private String badges;
	@DatabaseField private String custom1;
	@DatabaseField private String custom2;
	@DatabaseField private String custom3;
	@DatabaseField private String custom4;
	@DatabaseField private String custom5;
	@DatabaseField private String category;
	@DatabaseField private String bitly;
	@DatabaseField private String pdfUnlockCodes;
	@DatabaseField private String audioUnlockCodes;
	@DatabaseField private String checkinRule;
	@DatabaseField private String checkinFlag;
	@DatabaseField(columnName = "hasARS") private String ars;
	@DatabaseField private String ceHours;
	@DatabaseField private String blueText;
	@DatabaseField private String yellowText;
	@DatabaseField private String redText;
	/** The per-speaker slide decks, as the JSON array the server sends. */
	@DatabaseField(columnName = "presentationSpeakerData") private String slideSpeakerData;

	/** Bytes of downloaded slides and audio, worked out on the device; not stored. */
	private transient long filesize;
	/** slideSpeakerData parsed once, so changes made to its entries last as long as this row. */
	private transient List<SlideSpeakerData> speakers;

	/**
	 * Accessor pair named after the stored abstract, alongside Lombok's getAbstractText and
	 * setAbstractText on the same field.
	 */
	public String getAbstract() {
		return abstractText;
	}

	public void setAbstract(String abstractText) {
		this.abstractText = abstractText;
	}

	/** The "isPortraitImage" flag as sent ("1" or "0"). */
	public String isPortraitImage() {
		return portraitImage;
	}

	public boolean isBookmarked() {
		return StringUtils.isTrue(bookmarked);
	}

	public boolean getHasArs() {
		return StringUtils.isTrue(ars);
	}

	/** Check-in is open for this session when the server sets its check-in flag. */
	public boolean canCheckIn() {
		return StringUtils.isTrue(checkinFlag);
	}

	/** Bookmarked elsewhere than in this app, as told by the favorites sync. */
	public boolean isExternalFav() {
		// e.g. "web" gives true; "APP", an empty string or null give false.
		return StringUtils.isNotEmpty(favSource) && !"app".equalsIgnoreCase(favSource);
	}

	public void setSlideSpeakerData(String slideSpeakerData) {
		this.slideSpeakerData = slideSpeakerData;
		// Clearing the cache makes the next getSlideSpeakerData parse the new text.
		speakers = null;
	}

	public List<SlideSpeakerData> getSlideSpeakerData() {
		// Empty or null text leaves speakers null, so callers get null rather than an empty list;
		// text that parses to null is parsed again on each call.
		if (speakers == null && StringUtils.isNotEmpty(slideSpeakerData)) {
			// Malformed JSON throws Gson's JsonSyntaxException here, and so from every deck helper
			// that calls this.
			SlideSpeakerData[] parsed = new Gson().fromJson(slideSpeakerData, SlideSpeakerData[].class);
			if (parsed != null) {
				// Arrays.asList is backed by the parsed array and has a fixed size: entries can be
				// changed, but adding or removing throws.
				speakers = Arrays.asList(parsed);
			}
		}
		return speakers;
	}

	public boolean hasSlideSpeakerData() {
		List<SlideSpeakerData> list = getSlideSpeakerData();
		return list != null && !list.isEmpty();
	}

	public SlideSpeakerData getSlideSpeakerDataForSpeaker(int speakerID) {
		List<SlideSpeakerData> list = getSlideSpeakerData();
		if (list != null) {
			for (SlideSpeakerData s : list) {
				// The first deck with this id wins; the method returns null when none matches or
				// there are no decks.
				if (s.getId() == speakerID) {
					return s;
				}
			}
		}
		return null;
	}

	public boolean getHasSlidesForSpeaker(int speakerID) {
		SlideSpeakerData s = getSlideSpeakerDataForSpeaker(speakerID);
		return s != null && s.getSlideCount() > 0;
	}

	/** A speaker with its own deck has audio when that deck says so; else the presentation's flags. */
	public boolean hasAudio(int speakerID) {
		SlideSpeakerData s = getSlideSpeakerDataForSpeaker(speakerID);
		if (s != null) {
			// Only exactly 1 means audio; any other value means none, even when the presentation's
			// own flags are set.
			return s.getSlidesAudio() == 1;
		}
		return StringUtils.isTrue(mp3Segs) || StringUtils.isTrue(updatedMp3Segs);
	}

	/** The slide count as sent (the updated deck's when isUpdated); per-speaker decks add up under format 3. */
	public int getSlidesCount(boolean isUpdated, Conference conference) {
		// Decks are summed only under slide format "3", for both isUpdated values, e.g. decks of
		// 10 and 5 slides give 15; otherwise the stored text is used.
		if (hasSlideSpeakerData() && "3".equals(conference.getConfig().getSlideFmt())) {
			int total = 0;
			for (SlideSpeakerData s : getSlideSpeakerData()) {
				total += s.getSlideCount();
			}
			return total;
		}
		try {
			// e.g. "12" gives 12; null, "" or other text give 0, since parseInt throws
			// NumberFormatException for them.
			return Integer.parseInt(isUpdated ? updatedSlideCount : slideCount);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int getSlidesCount(boolean isUpdated, int speakerID, Conference conference) {
		SlideSpeakerData s = getSlideSpeakerDataForSpeaker(speakerID);
		// A matching deck's own count is returned whatever isUpdated is.
		return s != null ? s.getSlideCount() : getSlidesCount(isUpdated, conference);
	}

	/** True when the first or the updated deck holds any slide. */
	public boolean hasSlides(Conference conference) {
		// Under format 3 with decks, both calls give the same sum.
		return getSlidesCount(false, conference) > 0 || getSlidesCount(true, conference) > 0;
	}

	/** The handout file of a speaker's deck, with its leading "/". */
	public String getHandoutPdfFileName(int speakerID) {
		SlideSpeakerData s = getSlideSpeakerDataForSpeaker(speakerID);
		// Without a matching deck the name comes from harvPID, e.g. "H" gives "/H.pdf".
		return s != null ? s.getHandoutPdfFileName() : "/" + harvPID + ".pdf";
	}

	/** The slide PDF of a speaker's deck, e.g. "/H-12-002.pdf" for version 2. */
	public String getSlidePdfFileName(int speakerID) {
		SlideSpeakerData s = getSlideSpeakerDataForSpeaker(speakerID);
		if (s == null) {
			return "/" + harvPID + ".pdf";
		}
		// %03d pads the version to at least three digits; the speaker id in the name keeps each
		// speaker's decks apart.
		return String.format("/%s-%d-%03d.pdf", harvPID, speakerID, s.getSlideVersion());
	}

	/** The first slide's image, which stands as the presentation's thumbnail. */
	public String getThumbnailUrl() {
		// Client id, event id, presentation id and slide number 1 fill the thumbnail pattern in
		// that order, after the event's slide base url.
		return DeviceInfo.getSlideBaseUrl(Conference.getConference(appEventID)) + "/"
				+ String.format(Presentation.PRESENTATION_THUMBNAIL_FILENAME, appClientID, appEventID, id, 1);
	}

	public boolean userHasCorrectUnlockCode() {
		// How the account's PDF codes are matched against pdfUnlockCodes is up to
		// DeviceInfo.containsAnyToken.
		return DeviceInfo.containsAnyToken(EventScribeApplication.getAccountDetails().getAccountUCodesPDF(), pdfUnlockCodes);
	}

	/** The date without a trailing ", 20YY" year, as the lists show it. */
	public String getDateNoYear() {
		// Only a year from 2010 to 2099 at the very end is cut, e.g. ", 2025" goes but ", 2009"
		// stays; date must not be null.
		return date.replaceFirst(", 20[1-9][0-9]$", "");
	}

	/** The length in whole minutes, e.g. "60 minutes"; "" when a time is missing or not numeric. */
	public String getTimeLength() {
		try {
			// e.g. start "1000" and end "4600" give 3600 / 60, "60 minutes"; part minutes are
			// dropped, so 119 seconds count as 1.
			return "" + ((Long.parseLong(endUNIX) - Long.parseLong(startUNIX)) / 60) + " minutes";
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/** Takes over what only this device sets: its calendar entry and where the favorite came from. */
	public void copyLocalData(PresentationData stored) {
		// Only these two fields are taken; everything else keeps this instance's values.
		eventCalendarID = stored.eventCalendarID;
		favSource = stored.favSource;
	}

	/** On demand: the marker slot, 1 January in UTC from 1:00 AM to 2:00 AM. */
	public boolean isOnDemand() {
		// UTC makes the day of the year the same on every device.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		try {
			// Appending "000" turns seconds into milliseconds as text, e.g. "3600" into 3600000; a
			// null startUNIX becomes "null000", fails to parse and is not on demand.
			cal.setTimeInMillis(Long.parseLong(startUNIX + "000"));
		} catch (NumberFormatException e) {
			return false;
		}
		// The day check accepts any year, and the times come from the start and end text, not from
		// startUNIX or endUNIX.
		return cal.get(Calendar.DAY_OF_YEAR) == 1 && "1:00 AM".equals(start) && "2:00 AM".equals(end);
	}
}
