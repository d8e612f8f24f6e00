package com.velnevio.mydefaultpname.presentations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.Html;
import android.text.TextUtils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.exceptions.SlideNotDownloadedException;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.helpers.DeviceInfo;
import agenda.PosterSessionQuery;
import image.cache.FileCache;
import image.cache.ImageOptions;
import app.work.SyncManager;
import androidx.core.content.ContextCompat;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.executor.PooledExecutor;
import app.ui3.AlphaNumItem;
import app.qrcode.PermissionChecker;
import app.dao.EventEntityDao;
import app.util.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Wraps a PresentationData record together with its schedule data and the
 * conference it belongs to.
 */
public class Presentation implements AlphaNumItem, Serializable,
		Comparable<Presentation> {

	public static final String CADMIUM_SERVER_PDF = "2";
	public static final String RACKSPACE_SERVER_PDF = "1";
	public static final String[] SCHEDULE_CODES = { "P", "M" };
	public static final String SCHEDULE_CODE_G = "G";
	public static final String SCHEDULE_CODE_M = "M";
	public static final String SCHEDULE_CODE_P = "P";
	public static final String PRESENTATION_FILENAME = "%s-%s-%s-%03d.jpg";
	public static final String PRESENTATION_FILENAME2x = "%s-%s-%s-%03d@2x.jpg";
	public static final String PRESENTATION_THUMBNAIL_FILENAME = "%s-%s-%s-%03d.jpg";
	public static final String UPDATED_PRESENTATION_FILENAME = "U-%s-%s-%03d.jpg";
	public static final String UPDATED_PRESENTATION_THUMBNAIL_FILENAME = "U-%s-%s-%03d.jpg";
	public static final String UPDATED_PRESENTATION_FILENAME2X = "U-%s-%s-%03d.jpg";
	public static final String PRESENTATION_FILENAME_VERSIONED = "%s-%s-%03d-%03d.jpg";
	public static final String PRESENTATION_FILENAME_2014 = "%s-%s-%03d.jpg";
	public static final String PRESENTATION_FILENAME2x_2014 = "%s-%s-%03d.jpg";
	
	protected PresentationData presentation = null;
	protected ScheduleData schedule = null;
	private boolean isDownloadingData = false;	
	protected Conference conference = null;

	public Presentation(Conference c) {
		conference = c;
	}

	/**
	 * Constructs a Presentation from a given PresentationData instance and
	 * the ID of its event.
	 * @param p The PresentationData instance.
	 * @param eventID The ID of the event used to look up the conference.
	 */
	public Presentation(PresentationData p, String eventID) {
		presentation = p;
		conference = Conference.getConference(eventID);
	}

	public Presentation(PresentationData p, Conference c) {
		presentation = p;
		conference = c;
	}
	
	/**
	 * Compares the presentation numbers, ignoring case. Sorts ascending.
	 */
	public int compareNumbers(Presentation p) {
		return getNumber().compareToIgnoreCase(p.getNumber());
	}

	/**
	 * Totals the size of the slide and audio files already downloaded for the
	 * speaker specified and stores it as the file size.
	 * 
	 * @param speakerID
	 */
	public final void computeDownloadSize(int speakerID) {

		long downloadSize = 0;
		
		// Starts at 2 because slide 1 is the thumbnail, which deleteThumbnail handles separately;
		// only slides 2 onward count toward the download size. Both the original and the updated
		// sets are summed, and slides missing from the cache add nothing.
		for (int i = 2; i <= getSlidesCount(false); i++) {
			File presFile = FileCache.getCachedFile(this.getFilenameURL("" + i, false, speakerID));
			if (presFile != null) {
				downloadSize += presFile.length();
			}
		}
		for (int i = 2; i <= getSlidesCount(true); i++) {
			File presFile = FileCache.getCachedFile(this.getFilenameURL("" + i, true, speakerID));
			if (presFile != null) {
				downloadSize += presFile.length();
			}
		}
		
		// Audio is indexed from 1, unlike the images, so the first slide's audio counts. It is
		// read from the app's files directory rather than from FileCache.
		if (presentation.hasAudio(speakerID)) {
			for (int i = 1; i <= getSlidesCount(false); i++) {
				File audioFile = new File(EventScribeApplication.instance.getFilesDir() + "/" + getAudioFilename(i, false));
				if (audioFile.exists()) {
					downloadSize += audioFile.length();
				}
			}
		}
		
		if (presentation.hasAudio(speakerID)) {
			for (int i = 1; i <= getSlidesCount(true); i++) {
				File audioFile = new File(EventScribeApplication.instance.getFilesDir() + "/" + getAudioFilename(i, true));
				if (audioFile.exists()) {
					downloadSize += audioFile.length();
				}
			}
		}
		
		// This overwrites the stored size rather than adding to it; with several speakers
		// calculateDownloadedFiles adds up each speaker's value.
		presentation.setFilesize(downloadSize);
	}
	
	/**
	 * Checks to see if the presentation has a bitmap file associated with it
	 * @return True if the bitmap exists, false if not.
	 */
	public boolean bmpExists() {
		return getSlidesCount(false) > 0;
	}

	/**
	 * Calculates the download files for the entire presentation.
	 */
	public void calculateDownloadedFiles() {
		
		if (presentation.getSlideSpeakerData() != null) {
			long total = 0;
			for (SlideSpeakerData s : presentation.getSlideSpeakerData()) {
				computeDownloadSize(s.getId());
				total += presentation.getFilesize();
			}
			presentation.setFilesize(total);
		} else {
			// -1 is the "no speaker" ID used throughout when the presentation has no per-speaker
			// slide data.
			computeDownloadSize(-1);
		}
	}
	
	/**
	 * Deletes the files that have been downloaded for the presentation
	 */
	public void deleteDownload(boolean isUpdated, int speakerID) {
		
		// Starts at 1, so unlike the size and completeness checks this also removes the
		// per-speaker slide 1.
		for (int i = 1; i <= getSlidesCount(isUpdated, speakerID); i++) {
				FileCache.removeByPrefix(this.getFilenameURL("" + i, isUpdated, speakerID));
		}
	}

	/**
	 * Deletes the files that have been downloaded for the presentation.
	 */
	public void deleteDownloads() {

		if (presentation.getSlideSpeakerData() == null) {
			deleteDownload(true, -1);
			deleteDownload(false, -1);
		} else {
			for (SlideSpeakerData s : presentation.getSlideSpeakerData()) {
				deleteDownload(true, s.getId());
				deleteDownload(false, s.getId());
			}
		}
	}
	
	/**
	 * Deletes the slide file for the presentation
	 */
	public void deleteThumbnail() {
		
		FileCache.removeByPrefix(this.getFilenameURL("1", true));	
		FileCache.removeByPrefix(this.getFilenameURL("1", false));	
	}

	/**
	 * Downloads all of the slide files for the presentation associated with this instance
	 * @param isUpdated
	 */
	public void downloadSlides(boolean isUpdated, int speakerID) {
		
		// Only when the user has access to the slides
		if (conference.getConfig() != null && DeviceInfo.isSlideAccessible(conference.getAccount(), conference.getConfig(), this)) {
			// The size is only a capacity hint; the list holds just the URLs not already in the
			// cache, and it may be empty.
			ArrayList<String> downloadImageUrls = new ArrayList<String>(getSlidesCount(isUpdated, speakerID));

			// Add the links to the download links
			for (int i = 1; i <= getSlidesCount(isUpdated, speakerID); i++) {
				String url = this.getFilenameURL("" + i, isUpdated, speakerID);
				if (FileCache.getCachedFile(url) == null) {
					downloadImageUrls.add(url);
				}
			}

			// Create intent for download
			Intent downloadIntent = new Intent(EventScribeApplication.instance, QueueService.class);
			// The download service reads these extras by name, so the keys must stay in step with
			// QueueService.
			downloadIntent.putExtra("serviceableExtra", 1);
			downloadIntent.putExtra("wifiOnly", conference.getSettings().isWifiOnly());
			downloadIntent.putExtra("imageUris", downloadImageUrls);
			downloadIntent.putExtra("updatedSlides", isUpdated);

			// Start the Download Service
			ContextCompat.startForegroundService(EventScribeApplication.instance, downloadIntent);
		}
	}

	/**
	 * Given a list of speakers, download their slides
	 */
	public void downloadSlidesForAllSpeakers(boolean isUpdated, List<SlideSpeakerData> speakers) {
		// The decision rests on this presentation's own speaker data, not on the list passed in.
		// With no speaker data the list is ignored and a single -1 download runs.
		if (!presentation.hasSlideSpeakerData()) {
			this.downloadSlides(isUpdated, -1);
		} else {
			for (SlideSpeakerData s : speakers) {
				this.downloadSlides(isUpdated, s.getId());
			}
		}
	}

	/**
	 * Returns the Presentation's abstract
	 */
	public String getAbstract() {
		return presentation.getAbstract();
	}

	@Override
	public String getAlphaNum() {
		// Prefers the dedicated sort key and falls back to the display number when the key is null
		// or empty.
		if (StringUtils.isNotEmpty(presentation.getNumberSorting())) {
			return presentation.getNumberSorting();
		} else {
			return presentation.getNumber();
		}
	}
	
	public String getAppClientId() {
		return presentation.getAppClientID();
	}

	public String getAppEventId() {
		return presentation.getAppEventID();
	}
	
	public String getAudioFileURL(int slideNumber, boolean isUpdated) {
		
		// Adds a separator only when the base URL lacks a trailing slash, so there is never a
		// doubled or missing "/".
		if (DeviceInfo.getSlideBaseUrl(conference).endsWith("/")) {
			return DeviceInfo.getSlideBaseUrl(conference) + getAudioFilename(slideNumber, isUpdated);
		} else {
			return DeviceInfo.getSlideBaseUrl(conference) + "/" + getAudioFilename(slideNumber, isUpdated);
		}
	}

	public String getAudioFilename(int slideNumber, boolean isUpdated) {
		
		// Example: client "C", event "E", harvester ID "H", slide 4 gives "C-E-H-4.mp3", or
		// "U-C-E-H-4.mp3" when updated. The slide number is not zero-padded here, unlike the image
		// names.
		String mask = isUpdated ? "U-%s-%s-%s-%s.mp3" : "%s-%s-%s-%s.mp3";
		return String.format(mask, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getHarvPID(), "" + slideNumber);		
	}
	
	/**
	 * Returns the Presentation's author display
	 */
	public String getAuthorsDisplay() {
		return presentation.getAuthorsDisplay();
	}

	/**
	 * Return the original JSON text if needed
	 * @return
	 */
	public String getBadgeJson() {
		return presentation.getBadges();
	}

	public List<Badge> getBadges() {
		// The empty result is immutable, so callers must not add to the returned list.
		List<Badge> badges = Collections.emptyList();
		if (hasBadges()) {
			Gson gson = new Gson();
			Badges b = gson.fromJson(presentation.getBadges(), Badges.class);
			badges = b.getBadges();
			// Both a missing list and an empty one come back as the same empty list.
			if (badges == null || badges.size() <= 0) {
				badges = Collections.emptyList();
			}	
		}
		return badges;
	}

	/**
	 * Returns the Bitly information for the 
	 * Presentation
	 */
	public String getBitly() {
		return presentation.getBitly();
	}
	
	/**
	 * Returns the Presentation's buttons field
	 */
	public String getButtons() {
		return presentation.getButtons();
	}

	/**
	 * Returns the Presentation's category
	 */
	public String getCategory() {
		return presentation.getCategory();
	}
	
	/**
	 * @return the conference
	 */
	public Conference getConference() {
		return conference;
	}
	
	/**
	 * Returns the Presentation's courseName
	 */
	public String getCourseName() {
		return presentation.getCourseName();
	}

	public String getCustomPresValues() {
		return presentation.getCustomPresValues();
	}

	
	
	/**
	 * Returns the Presentation's date
	 */
	public String getDate() {
		return presentation.getDate();
	}

	/**
	 * Returns a the date without the year
	 * @return
	 */
	public String getDateNoYear() {
		
		// Strips a trailing ", 20YY" year
		return presentation.getDate().replaceFirst(", 20[1-9][0-9]$", "");
	}
	
	/**
	 * Returns the date for display
	 */
	public String getDisplayDate() {
		return getDateNoYear();
	}

	public String getEndTime() {
		return presentation.getEnd();
	}

	public String getEndUnix() {
		return presentation.getEndUNIX();
	}

	public String getEvalUrl() {
		return presentation.getUrlEval();
	}
	
	public String getEventCalendarId() {
		return presentation.getEventCalendarID();
	}
	
	/**
	 * Per-speaker slide data takes precedence over the conference slide format. Example: harvester
	 * ID "H", speaker 7, version 2, slide "5" gives "H-7-002-005.jpg". The slide string must parse
	 * as an integer, or Integer.valueOf throws NumberFormatException.
	 */
	public String getFilename(String string, boolean isUpdated, int speakerID) {
		if (presentation.getSlideSpeakerDataForSpeaker(speakerID) != null) {
			return String.format(Presentation.PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerID, presentation.getSlideSpeakerDataForSpeaker(speakerID).getSlideVersion(), Integer.valueOf(string));			
		} else if (conference.getConfig().getSlideFmt().equals("1")) {
			return String.format(Presentation.PRESENTATION_FILENAME, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getId(), Integer.valueOf(string));
		} else {
			if (isUpdated) {
				if (conference.getConfig().getSlideFmt().equals("3")) {
					// In format "3" without speaker data the slide number fills the version slot
					// and 1 fills the slide slot. For speaker -1 and slide "5" that gives
					// "H--1-005-001.jpg".
					return String.format(Presentation.PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerID, Integer.valueOf(string), Integer.valueOf(1));		
				} else {
					return String.format(Presentation.UPDATED_PRESENTATION_FILENAME, presentation.getAppEventID(), presentation.getHarvPID(), Integer.valueOf(string));			
				}
			} else {
				if (conference.getConfig().getSlideFmt().equals("3")) {
					return String.format(Presentation.PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerID, Integer.valueOf(string), Integer.valueOf(1));		
				} else {
					return String.format(Presentation.PRESENTATION_FILENAME_2014, presentation.getAppEventID(), presentation.getHarvPID(), Integer.valueOf(string));
				}
			}
		}
	}
	
	public String getFilename2x(String string, boolean isUpdated, int speakerID) {
		
		if (presentation.getSlideSpeakerDataForSpeaker(speakerID) != null) {
			return String.format(Presentation.PRESENTATION_FILENAME_VERSIONED, presentation.getHarvPID(), speakerID, presentation.getSlideSpeakerDataForSpeaker(speakerID).getSlideVersion(), Integer.valueOf(string));			
		} else if (conference.getConfig().getSlideFmt().equals("1")) {
			return String.format(Presentation.PRESENTATION_FILENAME2x, presentation.getAppClientID(), presentation.getAppEventID(), presentation.getId(), Integer.valueOf(string));
		} else {
			if (isUpdated) {
				return String.format(Presentation.UPDATED_PRESENTATION_FILENAME2X, presentation.getAppEventID(), presentation.getHarvPID(), Integer.valueOf(string));			
			} else {
				return String.format(Presentation.PRESENTATION_FILENAME_2014, presentation.getAppEventID(), presentation.getHarvPID(), Integer.valueOf(string));
			}
		}
	}

	public String getFilenameURL(String string, boolean isUpdated) {
		return getFilenameURL(string, isUpdated, -1);
	}

	public String getFilenameURLv3(String string, boolean isUpdated,
			int speaker) {
		return getFilenameURL(string, isUpdated, speaker);
	}
	
	public String getFilenameURL(String string, boolean isUpdated, int speakerID) {

		// @2x images are used only when the user prefers them and this presentation reports that
		// size as available.
		if (conference.getSettings().isRetinaSlidesWhenAvailable() && StringUtils.isTrue(presentation.getSize())) {
			return DeviceInfo.getSlideBaseUrl(conference) + "/" + getFilename2x(string, isUpdated, speakerID);
		} else {
			return DeviceInfo.getSlideBaseUrl(conference) + "/" + getFilename(string, isUpdated, speakerID);
		}
	}

	public long getFilesize() {
		return presentation.getFilesize();
	}

	public String getHarvesterId() {
		return presentation.getHarvPID();
	}

	/**
	 * Returns the Presentation's id
	 */
	public String getId() {
		return presentation.getId();
	}

	public String getNotes() {
		return presentation.getNotes();
	}

	/**
	 * Returns the Presentation's number
	 */
	public String getNumber() {
		return presentation.getNumber();
	}

	public String getPDFUrl() {
		if (CADMIUM_SERVER_PDF.equals(presentation.getPdf())) {
			return "http://www.handouts.example/uploads/handouts/" + presentation.getHarvPID() + ".pdf";
		} else {
			return DeviceInfo.getSlideBaseUrl(conference) + "/" + presentation.getHarvPID() + ".pdf";
		}
	}

	@SuppressLint("DefaultLocale")
	public String getPDFUrl(String slideNum, int version) {
		String pdfURL = "";
		if (conference.getConfig().getSlideFmt().equals("3")) {
			// No "/" is inserted here, so the handout file name must carry its own separator.
			pdfURL = DeviceInfo.getSlideBaseUrl(conference) + presentation.getHandoutPdfFileName(Integer.parseInt(slideNum));
		} else {
			if (conference.getConfig().hasVersionedSlides()) {
				// Example: harvester ID "H", slide "4", version 2 gives "<base>/H-4-002.pdf".
				pdfURL = String.format("%s/%s-%s-%03d.pdf", DeviceInfo.getSlideBaseUrl(conference), presentation.getHarvPID(), slideNum, version);
			} else {
				pdfURL = getPDFUrl();
			}
		}
		return pdfURL;
	}

	public PresentationData getPresentationData() {
		return presentation;
	}
	
	public String getPresenters() {
		return presentation.getPresenters();
	}

	/**
	 * Returns the Presentation's room
	 */
	public String getRoom() {
		return presentation.getRoom();
	}

	public String getScheduleCode() {
		return presentation.getScheduleCode();
	}

	public String getScheduleCode2() {
		return presentation.getScheduleCode2();
	}

	public String getScheduleCode3() {
		return presentation.getScheduleCode3();
	}

	public String getScheduleCodeApp() {
		return presentation.getScheduleCodeApp();
	}

	public String getSessionId() {
		return presentation.getSessionID();
	}
	/**
	 * Returns the Presentation's sessionName
	 */
	public String getSessionName() {
		return presentation.getSessionName();
	}

	/**
	 * Returns the share pdf URL for the given slide.
	 * @param slideNum
	 * @return
	 */
	public String getSharePDFUrl(int slideNum) {
		return DeviceInfo.getSlideBaseUrl(conference) + presentation.getSlidePdfFileName(slideNum);
	}

	/**
	 * If the user has downloaded the audio file, then this will give you a
	 * file URI for it. If nothing is downloaded then this
	 * will return the web URL
	 * 
	 * @return
	 */
	public String getSlideAudioURI(int slideNum, boolean isUpdated, int speaker) {
		
		File mp3File = null;
		if (conference.getConfig().getSlideFmt().equals("3")) {
			mp3File = new File(EventScribeApplication.instance.getFilesDir() + "/" + getSpeakerAudioFilename(slideNum, speaker));
		} else {
			mp3File = new File(EventScribeApplication.instance.getFilesDir() + "/" + getAudioFilename(slideNum, isUpdated));
		}
		
		if (mp3File.exists()) {
			return "file://" + mp3File.getAbsolutePath();
		} else {
			if (conference.getConfig().getSlideFmt().equals("3")) {
				return getAudioFileURL(slideNum, isUpdated, speaker);
			} else {
				return getAudioFileURL(slideNum, isUpdated);
			}
		}
	}

	public String getAudioFileURL(int slideNumber, boolean isUpdated, int speaker) {
		if (DeviceInfo.getSlideBaseUrl(conference).endsWith("/")) {
			return DeviceInfo.getSlideBaseUrl(conference) + getSpeakerAudioFilename(slideNumber, speaker);
		} else {
			return DeviceInfo.getSlideBaseUrl(conference) + "/" + getSpeakerAudioFilename(slideNumber, speaker);
		}
	}

	/**
	 * Returns a bitmap for the slide file associated with the given slide number
	 * @param slideNum Slide number starting with 2
	 * @param isUpdated True if the updated bitmap is being 
	 * requested, false if not
	 * @return Bitmap for the file given.
	 * @throws SlideNotDownloadedException Exception thrown if slide has not been downloaded yet.
	 */
	public Bitmap getSlideBitmap(int slideNum, boolean isUpdated, ImageOptions opts, int speaker) throws SlideNotDownloadedException {

		// With no slides at all, a bundled placeholder is returned instead of throwing.
		if (getSlidesCount(isUpdated) == 0) {
			return BitmapFactory.decodeResource(EventScribeApplication.instance.getResources(), R.drawable.noslides_big);
		} 
		
		File img = FileCache.getCachedFile(this.getFilenameURL("" + slideNum, isUpdated, speaker));

		if (img != null && img.exists()) {
			String filename = this.getFilenameURL("" + slideNum, isUpdated, speaker);
			return ImageLoader.getInstance().loadImageSync(filename, opts.getConfiguration().toDisplayImageOptions());

		} else {
			throw new SlideNotDownloadedException("Downloaded Slide does not exist");
		}
	}

	/**
	 * Returns the bounds of the slide file associated with the given slide number
	 * @param slideNum Slide number starting with 2
	 * @param isUpdated True if the updated slide is being 
	 * requested, false if not
	 * @return Options holding the dimensions of the file given.
	 * @throws SlideNotDownloadedException Exception thrown if slide has not been downloaded yet.
	 */
	public BitmapFactory.Options getSlideDims(int slideNum, boolean isUpdated) throws SlideNotDownloadedException {

		File img = FileCache.getCachedFile(this.getFilenameURL("" + slideNum, isUpdated));

		if (img != null && img.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Reads only the width, height and type without decoding pixels, so this is cheap even
			// for large slides.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(img.getAbsolutePath(), options);
			return options;

		} else {
			throw new SlideNotDownloadedException("Downloaded Slide does not exist");
		}
	}
	
	public BitmapFactory.Options getSlideDims(int slideNum, int speaker, boolean isUpdated) throws SlideNotDownloadedException {

		File img = null;
		if (conference.getConfig().getSlideFmt().equals("3")) {
			img = FileCache.getCachedFile(this.getFilenameURL(String.valueOf(slideNum), isUpdated, speaker));
		} else {
			// Outside format "3" the speaker is ignored and the -1 name is used.
			img = FileCache.getCachedFile(this.getFilenameURL(String.valueOf(slideNum), isUpdated));
		}

		if (img != null && img.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(img.getAbsolutePath(), options);
			return options;

		} else {
			throw new SlideNotDownloadedException("Downloaded Slide does not exist");
		}
	}

	public int getSlideVersionForSpeaker(int speaker) {
		int returnMe = 0;
		// -1, or a speaker with no slide data, yields version 0.
		if (speaker != -1) {
			if (this.getPresentationData().getSlideSpeakerDataForSpeaker(speaker) != null) {
				returnMe = this.getPresentationData().getSlideSpeakerDataForSpeaker(speaker).getSlideVersion();
			}
		}
		return returnMe;
	}
	
	/**
	 * Returns the number of slides for this presentation.
	 * @param isUpdated Whether or not the updated slides
	 * are being requested
	 * @return Number of slides
	 */
	public int getSlidesCount(boolean isUpdated) {
		return presentation.getSlidesCount(isUpdated, conference);
	}

	public final String getSpeakerAudioFilename(int slideNumber, int speaker) {
		// The speaker must have slide data, because the version is read from it without a null
		// check.
		int version = presentation.getSlideSpeakerDataForSpeaker(speaker).getSlideVersion();
		return String.format("%s-%s-%03d-%03d.mp3", presentation.getHarvPID(), speaker, version, slideNumber);
	}

	/**
	 * Returns the Presentation's start time in a display format
	 */
	public String getStartTime() {
		// The fallback order is: the presentation's own start, then the session header start, then
		// the session start. An empty own start counts as missing.
		if (presentation.getStart() == null || presentation.getStart().equals("")) {
			if (presentation.getSessionHeaderStart() == null) {
				return presentation.getSessionStart();
			} else {
				return presentation.getSessionHeaderStart();
			}
		} else {
			return presentation.getStart();
		}
	}

	public String getStartUNIX() {
		return presentation.getStartUNIX();
	}
	
	public String getStartUnix() {
		return presentation.getStartUNIX();
	}
	
	
	public String getSyncPostData() {
		ArrayList<String> mPostData = new ArrayList<String>();
		mPostData.add(conference.getAccount().getAccountKey());
		mPostData.add(conference.getAccount().getAppEventID());
		mPostData.add(conference.getAccount().getAccountID());
		mPostData.add(presentation.getId());
		mPostData.add(presentation.getBookmarked());
		// The fields are joined with "@@@" in a fixed order: key, event, account, presentation ID,
		// bookmark flag. The receiver depends on that order.
		return TextUtils.join("@@@", mPostData);
	}
	
	public String getThumbnailURL() {
		return this.getPresentationData().getThumbnailUrl();
	}
	
	/**
	 *  Returns the time length of the presentation in minutes
	 */
	public String getTimeLength() {
		try {
			// UNIX seconds are differenced and divided by 60, truncating. Example: 1000 to 4600
			// gives "60 minutes". Missing or non-numeric times give "".
			long timeLength = (Long.parseLong(presentation.getEndUNIX()) - Long.parseLong(presentation.getStartUNIX())) / 60;
			return "" + timeLength + " minutes";
		} catch (NumberFormatException e) {
			return "";
		}
	}
	
	/**
	 * Returns the title of the presentation
	 * @return Title of the presentation
	 */
	public String getTitle() {
		return presentation.getTitle();
	}

	public String getTitleSorting() {
		if (StringUtils.isNotEmpty(presentation.getTitleSorting())) {
			return presentation.getTitleSorting();
		} else {
			return presentation.getTitle();
		}
	}

	/**
	 * Returns the Presentation's track
	 */
	public String getTrack() {
		// Both "@@@" and "|" are used as separators in the raw track name. Both become ", ".
		return presentation.getTrackName().replace("@@@", ", ").replace("|", ", ");
	}

	public String getTrackBackgroundColor() {
		return presentation.getTrackBG();
	}

	public String getTrackForegroundColor() {
		return presentation.getTrackFG();
	}

	public String getUrlLiveStream() {
		return presentation.getUrlLiveStream();
	}

	public String getUrlOther() {
		return presentation.getUrlOther();
	}

	public String getUrlVideo() {
		return presentation.getUrlVideo();		
	}
	
	/**
	 * Used to determine whether a presentation has audio files to play. On a version 3 slide format
	 * with speaker data, each speaker's audio flag is normalized and any speaker with audio decides.
	 * @param isUpdated Whether the updated files are being checked.
	 * @param pData The presentation data for the presentation that you're checking.
	 * @return A boolean on whether or not this presentation has audio files to play.
	 */
	public boolean hasAudio(boolean isUpdated, PresentationData pData) {
		// Both the account's access level and the PDF unlock code are required before any audio
		// check is made.
		boolean accountAccess = DeviceInfo.matchesAccessLevel(conference.getAccount().getAccountAccessLevel(), conference.getConfig().getSlideAccessLevel());
		if (accountAccess && userHasCorrectUnlockCode()) {
			if (conference.getConfig().getSlideFmt().equals("3") && pData.getSlideSpeakerData() != null) {
				boolean hasAudio = false;
				for (SlideSpeakerData s : pData.getSlideSpeakerData()) {
					// Each flag is written back as exactly 0 or 1. True is returned if any
					// speaker has audio.
					if (s.getSlidesAudio() == 1) {
						s.setSlidesAudio(1);
						hasAudio = true;
					} else {
						s.setSlidesAudio(0);
					}
				}
				return hasAudio;
			} else {
				try {
					// The access check is a substring test of the account level within the
					// presentation's level string.
					if (!StringUtils.isNotEmpty(presentation.getAal()) || !StringUtils.isNotEmpty(conference.getAccount().getAccountAccessLevel())
										|| !(presentation.getAal().contains(conference.getAccount().getAccountAccessLevel()))) {
						return false;
					}
					// Either the original or the updated MP3 segments is enough.
					if (!StringUtils.isTrue(presentation.getMp3Segs()) && !StringUtils.isTrue(presentation.getUpdatedMp3Segs())) {
						return false;
					} else {
						return true;
					}
				} catch(NullPointerException ne) {
					conference.getAccount();
					String accountAal = (conference.getAccount() != null) ? conference.getAccount().getAccountAccessLevel() : "null account";
					try {
						ReportingException e = new ReportingException("presentation has audio blew up");
					} catch (Exception ignored) {
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns whether or not the presentation has badges associated with it
	 * @return
	 */
	public boolean hasBadges() {
		return StringUtils.isNotEmpty(presentation.getBadges());
	}
	
	/**
	 * Returns whether or not the presentation has slide files that have been
	 * downloaded associated with it.
	 * @param isUpdated True if the updated slides are being 
	 * requested, false if not
	 * @return True if slides have been downloaded, false if not.
	 */
	public boolean hasDownloadedFiles(boolean isUpdated) {
		for (int i = 2; i <= getSlidesCount(isUpdated); i++) {
			if (!getConference().getConfig().hasVersionedSlides()) {
				if (FileCache.getCachedFile(this.getFilenameURL("" + i, isUpdated)) != null) {
					return true;
				}
			} else {
				if (presentation.getSlideSpeakerData() != null) {
					for (SlideSpeakerData s : presentation.getSlideSpeakerData()) {
						if (FileCache.getCachedFile(this.getFilenameURL("" + i, isUpdated, s.getId())) != null) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Used to determine if there are audio MP3 segments
	 * @param isUpdated
	 * @return
	 */
	public boolean hasMp3Segments(boolean isUpdated) {
		return StringUtils.isTrue(isUpdated ? presentation.getUpdatedMp3Segs() : presentation.getMp3Segs());
	}

	/**
	 * Returns a boolean showing true if the presentation has an associated pdf
	 * False otherwise
	 */
	public boolean hasPdf() {
		return RACKSPACE_SERVER_PDF.equals(presentation.getPdf()) || CADMIUM_SERVER_PDF.equals(presentation.getPdf());
	}

	public boolean hasPdfAccess() {
		// Ensure we have correct access
		if (DeviceInfo.isSlideAccessible(conference.getAccount(), conference.getConfig(), this)) {
			return DeviceInfo.containsAnyToken(conference.getAccount().getAccountUCodesPDF(), presentation.getPdfUnlockCodes());
		}
		return false;
	}

	/**
	 * Checks to see that the Presentation has a background color set
	 * @return True if a background color is set for this presentation
	 */
	public boolean hasTrackBackgroundColor() {
		return StringUtils.isNotEmpty(presentation.getTrackBG());
	}

	/**
	 * Checks to see that the Presentation has a foreground color set
	 * @return True if a foreground color is set for this presentation
	 */
	public boolean hasTrackForegroundColor() {
		return StringUtils.isNotEmpty(presentation.getTrackFG());
	}

	/**
	 * Initializes values based on info from other providers
	 */
	public void initPresentationValues() {

		// Update pages
		if (schedule == null) {
			loadSchedule();
		}
		// Without a schedule record nothing is copied, and the session is left untouched.
		if (schedule == null) return;
		
		presentation.setSlideCount(schedule.getPresentationSlideCount());
		presentation.setUpdatedSlideCount(schedule.getPresentationSlideCountUpdated());
		presentation.setSize(schedule.getPresentation2xSize());
		presentation.setUpdatedSize(schedule.getP2xu());
		presentation
				.setMp3Segs(schedule.getPresentationAudioMP3Segments());
		presentation.setUpdatedMp3Segs(schedule.getPamsu());
		presentation.setPdf(schedule.getPresentationPdf());

		// Copy super session info and the date onto the session
		if (StringUtils.isNotEmpty(getSessionId())) {
			// The session's date always follows this presentation's date. Super session fields are
			// copied only when the conference enables them.
			PosterSessionQuery sm = new PosterSessionQuery(EventScribeApplication.instance, conference, 1);
			Session s = sm.findSession(getSessionId());
			if (s != null) {
				if (conference.getConfig().hasSuperSessions()) {
					s.setSuperSessionLabel(schedule.getSsLabel());
					s.setSuperSessionOrder(schedule.getSsOrder());
				}
				s.setDate(presentation.getDate());
				sm.updateRecord(s.getSessionData());
			}
		}
	}

	/**
	 * Determines if the object has the status of blockFav
	 * 
	 * @return A boolean on whether or not the item it blocked or not.
	 */
	public boolean isBlockFav() {
		return StringUtils.isTrue(presentation.getBlockFav());
	}

	/**
	 * Checks to see if the presentation has been bookmarked
	 * @return True if bookmark equals 1, false if bookmark equals 0
	 */
	public boolean isBookmarked() {
		return StringUtils.isTrue(presentation.getBookmarked());
	}
	
	public boolean isDownloadingData() {
		return isDownloadingData;
	}

	public boolean isExternalFav() {
		return presentation.isExternalFav();
	}

	public boolean isOnDemand() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Appending "000" turns UNIX seconds into milliseconds. A missing or non-numeric start is
		// not on demand.
		try {
			cal.setTimeInMillis(Long.parseLong(getStartUNIX() + "000"));
		} catch (NumberFormatException e) {
			return false;
		}
		// The on-demand marker is read as day 1 of the year in UTC with a 1:00 AM to 2:00 AM slot.
		return cal.get(Calendar.DAY_OF_YEAR) == 1 && "1:00 AM".equals(getStartTime())
				&& "2:00 AM".equals(getEndTime());
	}
	public boolean isPortraitImage() {
		return StringUtils.isTrue(presentation.isPortraitImage());
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Presentation another) {
		// Ordering is by the sort title, falling back to the title, ignoring case.
		return this.getTitleSorting().compareToIgnoreCase(another.getTitleSorting());
	}

	/**
	 * Loads the schedule record for this presentation, leaving it null if not found.
	 */
	public final void loadSchedule() {
		BaseOrmDao sDao = new EventEntityDao((Context) EventScribeApplication.instance, 16);
		SearchFilter f = new SearchFilter();
		f.putCourseField("appEventID", conference.getEventId());
		f.putCourseField("schedulePresentationID", presentation.getId());
		this.schedule = (ScheduleData) sDao.findFirst(f);
	}
	/**
	 * Returns the number of slides for this presentation if there is a PDF,
	 * otherwise 1 for the presentation thumbnail
	 */
	public int getSlidesCount(boolean hasUpdates, int speaker) {
		// Without PDF access only the thumbnail is counted, so every download, delete and
		// completeness loop sees exactly one slide.
		if (!hasPdfAccess()) {
			return 1;
		}
		return presentation.getSlidesCount(hasUpdates, speaker, conference);
	}
	
	
	/**
	 * Sets whether or not the presentation has been bookmarked
	 * @param hasFavorite Whether the presentation should be bookmarked
	 */
	public void toggleBookmark(boolean hasFavorite) {

		// Check to see if the events should be synced to the calendar
		if (hasFavorite == true) {
			presentation.setBookmarked("1");
			
			// Is the user allowed to share data to their calendar?
			boolean hasAccess = ContextCompat.checkSelfPermission(EventScribeApplication.instance, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
			
			// 0: calendar sync turned off
			if (hasAccess && conference.getSettings().getCalendarFavsOption() != 0) {
				
				// Add session to calendar
				// -Suppress events that do not have valid start end dates
				if (!conference.getConfig().suppressCalSync() 
						&& StringUtils.isEmpty(this.getEventCalendarId()) 
						&& StringUtils.isNotEmpty(this.getStartUNIX()) 
						&& StringUtils.isNotEmpty(this.getEndUnix())) {

					// See if there is a calendar setup for the event, if not
					// don't add to calendar
					AccountDetails a = conference.getAccount();
					SettingsInfo s = conference.getSettings();
					long syncedCalendar = SyncManager.findCalendarId(a, conference.getApp().getEventName());

					// -1 means not found
					long calEventID = -1;

					// See if the event exists
					String[] projection = { Events._ID };

					// Building a calendarSelectionString that only has the
					// filled in elements in
					String calendarSelectionString = "title = ? and calendar_id = ? ";
					// Optional clauses are added only for non-empty fields. The argument arrays
					// below must list values in the same order as these clauses.
					if (StringUtils.isNotEmpty(getAbstract())) {
						calendarSelectionString += " and description = ? ";
					}
					if (StringUtils.isNotEmpty(getRoom())) {
						calendarSelectionString += " and eventLocation = ? ";
					}
					// The calendar provider stores times in milliseconds, hence the "000" suffix
					// on the UNIX seconds.
					calendarSelectionString += " and dtstart = ? ";
					calendarSelectionString += " and dtend = ? ";
					
					String[] selectionArgs = {};
					if (StringUtils.isNotEmpty(getAbstract()) && StringUtils.isNotEmpty(getRoom())) {
						selectionArgs = new String[] { getTitle(), syncedCalendar + "",
								getAbstract(), getRoom(),
								getStartUnix() + "000", getEndUnix() + "000" };
					} else if (StringUtils.isNotEmpty(getAbstract()) && !StringUtils.isNotEmpty(getRoom())) {
						selectionArgs = new String[] { getTitle(), syncedCalendar + "",
								getAbstract(),
								getStartUnix() + "000", getEndUnix() + "000" };
					} else if (!StringUtils.isNotEmpty(getAbstract()) && StringUtils.isNotEmpty(getRoom())) {
						selectionArgs = new String[] { getTitle(), syncedCalendar + "",
								getRoom(),
								getStartUnix() + "000", getEndUnix() + "000" };
					} else {
						selectionArgs = new String[] { getTitle(), syncedCalendar + "",
								getStartUnix() + "000", getEndUnix() + "000" };
					}

					// Submit the query and get a Cursor object back.
					Cursor cur = EventScribeApplication.instance.getContentResolver().query(Events.CONTENT_URI, projection,
							calendarSelectionString, selectionArgs, null);
					try {
						// Only the first matching event is used, so a duplicate entry is treated
						// as already present.
						if (cur.moveToFirst()) {
							calEventID = cur.getLong(0);
						}
					} finally {
						cur.close();
						cur = null;
					}

					// If the event isn't in the calendar, add it
					if (calEventID == -1 && syncedCalendar != -1) {

						// Values with all the data needed to insert an event into
						// the user's calendar
						ContentValues cv = new ContentValues();
						cv.put(Events.CALENDAR_ID, syncedCalendar);
						cv.put(Events.TITLE, Html
								.fromHtml(getTitle()).toString());
						if (StringUtils.isNotEmpty(getAbstract())) {
							cv.put(Events.DESCRIPTION,
									Html.fromHtml(getAbstract()).toString());
						}
						if (StringUtils.isNotEmpty(getRoom())) {
							cv.put(Events.EVENT_LOCATION, getRoom());
						}
						cv.put(Events.DTSTART,
								Long.parseLong(getStartUnix() + "000"));
						cv.put(Events.DTEND, Long.parseLong(getEndUnix() + "000"));
						cv.put(Events.ALL_DAY, 0); // 0 for false, 1 for true
						cv.put(Events.STATUS, 1); // status: 0~ tentative; 1~ confirmed;
													// 2~ canceled
						cv.put(Events.ACCESS_LEVEL, 0);
						cv.put(Events.EVENT_TIMEZONE, "UTC");

						// Insert the event
						Uri newevent = EventScribeApplication.instance.getContentResolver().insert(Events.CONTENT_URI, cv);

						// The returned row ID is stored so that unbookmarking can delete exactly
						// this event. The same ID also blocks a second insert, because the query
						// only runs when no ID is stored.
						this.setEventCalendarID(newevent.getLastPathSegment());

						// Insert a reminder if alerts are enabled (option 2)
						if (s.getCalendarFavsOption() == 2) {
							cv.clear();
							cv.put(Reminders.EVENT_ID,						// ID of the event that we're inserting a reminder for
									Long.valueOf(newevent.getLastPathSegment())); 		
							cv.put(Reminders.METHOD,
									Reminders.METHOD_ALERT); 				// Alarm will go off and interrupt the user
							cv.put(Reminders.MINUTES, 15);
							EventScribeApplication.instance.getContentResolver().insert(Reminders.CONTENT_URI, cv); // Insert
																					// reminder

						}
					}
				}
			}
			// Download slides to phone
			if (presentation.getSlideSpeakerData() != null) {
				for (SlideSpeakerData s : presentation.getSlideSpeakerData()) {
					downloadSlides(false, s.getId());
				}
			} else {
				downloadSlides(false, -1);
			}

			// Download the schedule PDF
			if (schedule == null) {
				loadSchedule();
			}
			
			if (schedule != null && StringUtils.isNotEmpty(schedule.getPdfUrl())) {
				SchedulePdf pdf = new SchedulePdf(schedule.getPdfToken(), schedule.getPdfUrl());
				SettingsInfo settings = EventScribeApplication.getSettingsInfo();
				if (settings != null && (!settings.isWifiOnly() || android.support.v4.media.session.g_2.H(EventScribeApplication.instance))) {
					String filename = pdf.getFilename();
					File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					File pdfFile = new File(downloads, filename);
					// The PDF is fetched only if it is not already in Downloads and the storage
					// permissions are granted.
					if (!pdfFile.exists() && PermissionChecker.hasPermissions(EventScribeApplication.instance, PermissionChecker.REQUIRED_PERMISSIONS)) {
						PooledExecutor.instance.execute(new PdfDownloadTask(this, pdfFile, 2));
					}
				}
			}

		} else {
			presentation.setBookmarked("0");
			
			// Is the user allowed to share data to their calendar?
			boolean hasAccess = ContextCompat.checkSelfPermission(EventScribeApplication.instance, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
			// Remove session from calendar
			if (hasAccess && !conference.getConfig().suppressCalSync() && StringUtils.isNotEmpty(presentation.getEventCalendarID())) {

				AccountDetails a = conference.getAccount();
				long syncedCalendar = SyncManager.findCalendarId(a, conference.getApp().getEventName());

				// -1 means no valid event ID
				long eventID = -1;

				try {
					// A non-numeric stored ID leaves -1 in place, so no delete is attempted.
					eventID = Long.valueOf(getEventCalendarId());
				} catch (NumberFormatException e) {

				}

				if (eventID != -1) {

					// Define 'where' part of query.
					String selection = Events._ID + " =? ";

					// Specify the actual argument for the ? in selection.
					String[] selectionArgs = { eventID + "" };

					EventScribeApplication.instance.getContentResolver().delete(Events.CONTENT_URI, selection,
							selectionArgs);
				}

				// The stored ID is cleared even when no delete happened, so a later bookmark can
				// insert a fresh event.
				presentation.setEventCalendarID(null);
			}

		}
	}

	public void setBookmarkSource(String favSource) {
		presentation.setFavSource(favSource);
	}

	public void setDownloadingData(boolean bool) {
		isDownloadingData = bool;
	}

	public void setEventCalendarID(String eventCalID) {
		presentation.setEventCalendarID(eventCalID);
	}
	
	public void setPresentationData(PresentationData d) {
		presentation = d;
	}

	public void setStartTime(String start) {
		presentation.setStart(start);
	}
	
	
	public boolean slidesDownloaded(boolean hasUpdates, int speakerID) {

		boolean downloaded = true;
		// Starts at 2, skipping the thumbnail. With a count of 1 or less this returns true.
		for (int i = 2; i <= getSlidesCount(hasUpdates, speakerID); i++) {
			File presFile = FileCache.getCachedFile(this.getFilenameURL("" + i, hasUpdates, speakerID));
			if(presFile == null) {
				downloaded = false;
				break;
			}
		}
		return downloaded;
	}
	
	public boolean timeDisplay() {
		return StringUtils.isTrue(presentation.getTimeDisplay());
	}

	/**
	 * Toggles the bookmark for the Presentation to the opposite of the current bookmark setting
	 */
	public void toggleBookmark() {
		// Only "0" switches the bookmark on. Any other stored value switches it off.
		toggleBookmark(presentation.getBookmarked().equals("0"));
	}

	/**
	 * Checks the user's audio unlock codes against the presentation's
	 * 
	 * @return
	 */
	public boolean userHasCorrectAudioUnlockCode() {
		return DeviceInfo.containsAnyToken(conference.getAccount().getAccountUCodesMp3(), presentation.getAudioUnlockCodes());
	}

	public boolean userHasCorrectUnlockCode() {
		return DeviceInfo.containsAnyToken(conference.getAccount().getAccountUCodesPDF(), presentation.getPdfUnlockCodes());
	}
}
