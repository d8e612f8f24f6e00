/*
 * Holds one event's settings in a single wide row. Gson maps the server's JSON keys onto fields by
 * their Java names, with eventJson the only renamed key, and ORMLite stores each field as a
 * column. Lombok's @Data supplies a raw getter and setter for every field. The methods below turn
 * that text into typed values: flags into booleans, colour text into ints, separator-joined lists
 * into arrays or maps, and JSON text into parsed objects. Nothing is cached, so every call
 * re-reads the current field text and a setter takes effect at once.
 */
package com.velnevio.mydefaultpname.config;

import android.content.res.Resources;
import android.graphics.Color;

import com.velnevio.csievents.R;

import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData;
import com.velnevio.mydefaultpname.config.categories.Categories;
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData;
import com.velnevio.mydefaultpname.config.tracks.Tracks;
import com.velnevio.mydefaultpname.config.velrivik.VelriVik;
import com.velnevio.mydefaultpname.missions.MissionJson;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import app.util.StringUtils;
import lombok.Data;

/**
 * The event's configuration as the server sends it (Gson) and as it is stored (ORMLite, one row
 * per event). Flags are "1" for on; nested settings arrive as JSON strings and are parsed on read.
 */
@Data
@DatabaseTable
public class ConfigInfo implements Serializable {

	/**
	 * generatedId means the database assigns the id when the row is created. A config built by
	 * Gson therefore has 0 here until it is stored, unless the JSON itself has an id key.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	/**
	 * Gson reads the JSON key eventJson into this field, and getEventJson parses its text.
	 */
	@SerializedName("eventJson")
	@DatabaseField private String eventJsonString;
	/**
	 * This field and the next five, like velriVikJson, hold JSON text that the matching getters
	 * below parse on demand.
	 */
	@DatabaseField private String moreInfoJson;
	@DatabaseField private String missionsJson;
	@DatabaseField private String ribbonJson;
	@DatabaseField private String categoriesJson;
	@DatabaseField private String tracksJson;
	/**
	 * Comma-separated codes, split by getPrivateBuildCode; Lombok's getPrivateBuildCodes still
	 * returns the unsplit text.
	 */
	@DatabaseField private String privateBuildCodes;
	/**
	 * A primitive number: Gson leaves 0 when the JSON omits it, and a JSON null never overwrites a
	 * primitive field.
	 */
	@DatabaseField private int homeScreenVersion;
	@DatabaseField private long checkInMessageTime;
	/**
	 * This and pronounFieldsHidden are flag text, read by isPronounShown and getHidePronounFields.
	 */
	@DatabaseField private String pronounShown;
	@DatabaseField private String pronounFieldsHidden;
	@DatabaseField private String altHomeScreenUrl;
	@DatabaseField private String appClientID;
	@DatabaseField private String appEventID;
	@DatabaseField private String appUserAccessLevels;
	@DatabaseField private String appUserImageFlag;
	@DatabaseField private String appUserJson;
	@DatabaseField private String appUserZip;
	@DatabaseField private String attendeeZip;
	@DatabaseField private String audioIntro;
	@DatabaseField private String bcfo;
	@DatabaseField private String boothJson;
	@DatabaseField private String byDaySorting;
	@DatabaseField private String calenderInstructions;
	@DatabaseField private String cannotFavMessage;
	@DatabaseField private String cannotUnfavMessage;
	@DatabaseField private String checkInMagnetSync;
	@DatabaseField private String checkInMagnetTaskID;
	@DatabaseField private String checkInPlannerSync;
	@DatabaseField private String checkInQRFormat;
	@DatabaseField private String checkInRuleSetting;
	@DatabaseField private String customPresFields;
	@DatabaseField private String dev1HomeScreenUrl;
	@DatabaseField private String dev2HomeScreenUrl;
	@DatabaseField private String eventName;
	@DatabaseField private String eventUrl;
	@DatabaseField private String exBrochureLabel;
	@DatabaseField private String exButtons;
	@DatabaseField private String exFloorFont;
	@DatabaseField private String exFloorFontCo;
	@DatabaseField private String exFloorTextColor;
	@DatabaseField private String exMapDim;
	@DatabaseField private String exMapImage;
	@DatabaseField private String exMapLogoMode;
	@DatabaseField private String exMapNameMode;
	@DatabaseField private String exZip;
	@DatabaseField private String exhibitorColors;
	@DatabaseField private String expoBrowseByImages;
	@DatabaseField private String expoHubJson;
	@DatabaseField private String expoText;
	@DatabaseField private String facebookURL;
	@DatabaseField private String faq;
	@DatabaseField private String frontMatterButton;
	@DatabaseField private String frontMatterText;
	@DatabaseField private String frontMatterTitle;
	@DatabaseField private String glanceBuildCodeFilter;
	@DatabaseField private String glanceRooms;
	@DatabaseField private String hamburgerLabels;
	@DatabaseField private String homeScreenUrl;
	@DatabaseField private String iNetKa;
	@DatabaseField private String incAuthorList;
	@DatabaseField private String incDisclo;
	@DatabaseField private String incLearningObj;
	@DatabaseField private String instagramURL;
	/**
	 * ORMLite names each column after its field unless columnName is given, and Gson reads the
	 * same name as the JSON key. Renaming a field here, even to correct its spelling, changes both
	 * the stored column and the key it reads.
	 */
	@DatabaseField private String insuffienctAccessMessage;
	@DatabaseField private String labelBrowseByPosterDay;
	@DatabaseField private String labelBrowseByPosterNumber;
	@DatabaseField private String labelBrowseByPosterSession;
	@DatabaseField private String labelBrowseByPresentationNumber;
	@DatabaseField private String labelEducationSection;
	@DatabaseField private String labelFacebook;
	@DatabaseField private String labelFriends;
	@DatabaseField private String labelMyPlan;
	@DatabaseField private String labelPhoto;
	@DatabaseField private String labelPosterBookmarked;
	@DatabaseField private String labelPosterDwonloaded;
	@DatabaseField private String labelPosterTitle;
	@DatabaseField private String labelPosterTrack;
	@DatabaseField private String labelPresentationSection;
	@DatabaseField private String labelPresentationTitles;
	@DatabaseField private String labelSearchByCourse;
	@DatabaseField private String labelSearchByDay;
	@DatabaseField private String labelSearchBySpeaker;
	@DatabaseField private String labelSearchByTrack;
	@DatabaseField private String labelSocial;
	@DatabaseField private String labelTwitter;
	@DatabaseField private String labels;
	@DatabaseField private String leaderboardURL;
	@DatabaseField private String linkedInURL;
	@DatabaseField private String meetingPlannerAppUserSecondaryMenuJson;
	@DatabaseField private String meetingPlannerPresentationSecondaryMenuJson;
	@DatabaseField private String meetingPlannerSpeakerSecondaryMenuJson;
	@DatabaseField private String meetingPlannerTeamMemberSecondaryMenuJson;
	@DatabaseField private String menusJson;
	/**
	 * Colour text for Color.parseColor, read by the navigation colour getters below.
	 */
	@DatabaseField private String navBgColor;
	@DatabaseField private String navFgColor;
	@DatabaseField private String noSlideAccessMessage;
	@DatabaseField private String phoneExpoMap;
	@DatabaseField private String posterAudio;
	@DatabaseField private String posterClientId;
	@DatabaseField private String posterEventId;
	@DatabaseField private String posterJson;
	@DatabaseField private String posterLocationURL;
	/**
	 * Number and label pairs separated by commas, read by getPosterPresenterFilterMap.
	 */
	@DatabaseField private String posterPresenterFilters;
	@DatabaseField private String posterPresenterZip;
	@DatabaseField private String posterQRscanner;
	@DatabaseField private String posterSort;
	@DatabaseField private String posterZip;
	@DatabaseField private String presNumberFormat;
	@DatabaseField private String presSharingUrl;
	@DatabaseField private String presZip;
	@DatabaseField private String presentationJson;
	@DatabaseField private String presenterJson;
	/**
	 * Colour text; hasQuestionImageTint tells whether any is set.
	 */
	@DatabaseField private String questionImageTint;
	@DatabaseField private String scheduleZip;
	@DatabaseField private String sessionNumberFormat;
	@DatabaseField private String sessionProfilePage;
	@DatabaseField private String showPosterImages;
	@DatabaseField private String showPosterPhotos;
	@DatabaseField private String showPosterPresenters;
	@DatabaseField private String showPosterSessions;
	@DatabaseField private String skipAudioAutoPlay;
	@DatabaseField private String slideAccessLevel;
	@DatabaseField private String slideDownloads;
	@DatabaseField private String slideFmt;
	@DatabaseField private String slideURL;
	/**
	 * Same number,label form, read by getSpeakerFilterMap.
	 */
	@DatabaseField private String speakerFilters;
	@DatabaseField private String speakerJson;
	@DatabaseField private String speakerZip;
	@DatabaseField private String sponsor1;
	@DatabaseField private String sponsor2;
	@DatabaseField private String sponsor3;
	@DatabaseField private String submenuSpot1;
	@DatabaseField private String submenuSpot2;
	@DatabaseField private String submenuSpot3;
	@DatabaseField private String submenuSpot4;
	@DatabaseField private String submenuSpot5;
	@DatabaseField private String tasksText;
	@DatabaseField private String teamMemberBrowseByLabel;
	@DatabaseField private String teamMemberLabel;
	@DatabaseField private String teamMemberZip;
	@DatabaseField private String termsConditionsButton;
	@DatabaseField private String termsConditionsText;
	@DatabaseField private String termsConditionsTitle;
	@DatabaseField private String timezone;
	@DatabaseField private String twitterHashtag;
	@DatabaseField private String twitterTextExhibitor;
	@DatabaseField private String twitterTextPhoto;
	@DatabaseField private String twitterTextPoster;
	@DatabaseField private String twitterTextPresentation;
	@DatabaseField private String twitterTextPresenter;
	@DatabaseField private String twitterURL;
	@DatabaseField private String uto;
	@DatabaseField private String velriVikJson;
	@DatabaseField private String velriVikMenu;
	@DatabaseField private String leadProfileMenu;
	@DatabaseField private String whoJson;
	@DatabaseField private String whosWhoLabel;
	@DatabaseField private String whosWhoMode;
	@DatabaseField private String whosWhoURL;
	/**
	 * Same number,label form, read by getWhoFilterMap.
	 */
	@DatabaseField private String whosWhoFilters;
	/**
	 * From here to requiresFrontMatterSigned, each field is flag text with a boolean accessor of
	 * the same name below. Lombok's getter for it, such as getHasPosters, still returns the raw
	 * text.
	 */
	@DatabaseField private String hasPresentationNumbers;
	@DatabaseField private String hasPosters;
	@DatabaseField private String hasPresentations;
	@DatabaseField private String showExBooths;
	@DatabaseField private String hasVersionedSlides;
	@DatabaseField private String hasSuperSessions;
	@DatabaseField private String hasExhibitors;
	@DatabaseField private String suppressShareUrl;
	@DatabaseField private String noExHub;
	@DatabaseField private String hideAppUserEmail;
	@DatabaseField private String hasAttendees;
	@DatabaseField private String showSessions;
	@DatabaseField private String hasNextGenVersion;
	@DatabaseField private String enforceStrictSessions;
	@DatabaseField private String showSpeakerPhotos;
	@DatabaseField private String showAttendeeOrg;
	@DatabaseField private String hideExLogos;
	@DatabaseField private String hideAppUserPhone;
	@DatabaseField private String hasAppUsers;
	@DatabaseField private String suppressCalSync;
	@DatabaseField private String hideUserEmailReq;
	@DatabaseField private String hasWhosWho;
	@DatabaseField private String showSpeakerBios;
	@DatabaseField private String showCourses;
	@DatabaseField private String showAudio;
	@DatabaseField private String showAttendeeState;
	@DatabaseField private String showAttendeeSpecialty;
	@DatabaseField private String showAttendeeCountry;
	@DatabaseField private String showAttendeeCity;
	@DatabaseField private String hasTasks;
	@DatabaseField private String supressSharing;
	@DatabaseField private String suppressCamera;
	@DatabaseField private String showTracks;
	@DatabaseField private String showThumbsPage;
	@DatabaseField private String showPresAbstractBanner;
	@DatabaseField private String showPosterTracks;
	@DatabaseField private String showPosterTimes;
	@DatabaseField private String showPosterHN;
	@DatabaseField private String showPosterFavs;
	@DatabaseField private String showHappeningNow;
	@DatabaseField private String showExhibitorSendInfo;
	@DatabaseField private String showExCats;
	@DatabaseField private String showDownloadedPosters;
	@DatabaseField private String showBrowsebyTopic;
	@DatabaseField private String showBrowsebyDateTime;
	@DatabaseField private String showBrowseByPresentationNumber;
	@DatabaseField private String showBrowseByPosterPresenter;
	@DatabaseField private String showBrowseByPosterNumber;
	@DatabaseField private String showBrowseByPosterDay;
	@DatabaseField private String killTraffic;
	@DatabaseField private String isUniversalSearchEnabled;
	@DatabaseField private String hasSurveys;
	@DatabaseField private String hasSocial;
	@DatabaseField private String hasSearchByDate;
	@DatabaseField private String hasNotifications;
	@DatabaseField private String hasDocumentData;
	@DatabaseField private String hasAudienceResponseSystem;
	@DatabaseField private String requiresTermsConditionsSigned;
	@DatabaseField private String requiresFrontMatterSigned;
	/**
	 * Seconds per download kind joined by "@@@", read by getUpdateTimer.
	 */
	@DatabaseField private String updateTimers;
	@DatabaseField private String arsUrl;

	/**
	 * The wait in ms between two background downloads of kind n (1 the event sync, 2 presentations,
	 * 3 posters, 4 booths, 5 attendees): entry n of updateTimers, seconds joined by "@@@" as the
	 * janus update timer gives them; thirty minutes where the config gives none.
	 */
	public long getUpdateTimer(int n) {
		// A null field becomes an empty array, so the lookup below falls back to the default.
		// "@@@" holds no regex characters, so split cuts on the literal text.
		String[] timers = updateTimers == null ? new String[0] : updateTimers.split("@@@");
		try {
			// With "600@@@900@@@60" and n 2, timers[1] is "900" and the result is 900000 ms.
			// Spaces around an entry are trimmed before parsing.
			return Long.parseLong(timers[n - 1].trim()) * 1000L;
		} catch (RuntimeException e) {
			// A missing entry (n 4 in that example, or n 0), non-numeric text and a number too
			// large for a long all throw RuntimeException subclasses here, and each gives 1800000
			// ms.
			return 30L * 60L * 1000L;
		}
	}

	public EventJson getEventJson() {
		// Parses eventJsonString afresh on every call.
		return EventJson.parse(eventJsonString);
	}

	public ProfileEditorData getProfileEditorData() {
		// Goes through getEventJson, so each call parses the whole event JSON again; a caller that
		// needs several parts can keep one EventJson.
		return getEventJson().getProfileEditorData();
	}

	public MoreInfo getMoreInfo() {
		// Empty or null text gives null. Text that is not valid JSON makes Gson throw
		// JsonSyntaxException, which is not caught here. The getters down to getVelriVik follow
		// the same pattern, each on its own field.
		return StringUtils.isEmpty(moreInfoJson) ? null : new Gson().fromJson(moreInfoJson, MoreInfo.class);
	}

	public MissionJson getMissions() {
		return StringUtils.isEmpty(missionsJson) ? null : new Gson().fromJson(missionsJson, MissionJson.class);
	}

	public RibbonConfigData getRibbonData() {
		// Null when ribbonJson is empty, so a caller has to handle a missing ribbon config.
		return StringUtils.isEmpty(ribbonJson) ? null : new Gson().fromJson(ribbonJson, RibbonConfigData.class);
	}

	/** The event's categories, which attendees pick on their profile; null when none are sent. */
	public Categories getCategories() {
		return StringUtils.isEmpty(categoriesJson) ? null : new Gson().fromJson(categoriesJson, Categories.class);
	}

	public Tracks getTracks() {
		return StringUtils.isEmpty(tracksJson) ? null : new Gson().fromJson(tracksJson, Tracks.class);
	}

	public VelriVik getVelriVik() {
		return StringUtils.isEmpty(velriVikJson) ? null : new Gson().fromJson(velriVikJson, VelriVik.class);
	}

	/**
	 * The event's message for content above the account's access level, or the app's own text when
	 * the event sets none.
	 */
	public String getInsuffienctAccessMessage(Resources resources) {
		// An empty string counts as unset, just as null does.
		return StringUtils.isNotEmpty(insuffienctAccessMessage) ? insuffienctAccessMessage : resources.getString(R.string.access_level_error_message);
	}

	public String[] getPrivateBuildCode() {
		// Entries are not trimmed: "a, b" gives "a" and " b". An empty string gives one empty
		// code, and only null gives an empty array.
		return privateBuildCodes == null ? new String[0] : privateBuildCodes.split(",");
	}

	/** The tint of the question images, from the config's color text. */
	public int getQuestionImageTint() {
		// Color.parseColor accepts #RRGGBB, #AARRGGBB or a named colour and throws
		// IllegalArgumentException for any other text, which hasQuestionImageTint does not screen
		// out.
		return Color.parseColor(questionImageTint);
	}

	public int getNavigationForegroundColor() {
		// "#FF0000" gives the opaque int 0xFFFF0000, because a six-digit colour gets full alpha;
		// getNavigationBackgroundColor applies the same rules to navBgColor.
		return Color.parseColor(navFgColor);
	}

	public int getNavigationBackgroundColor() {
		return Color.parseColor(navBgColor);
	}

	public boolean isPronounShown() {
		// Reads its flag text through StringUtils.isTrue, like every flag accessor below.
		return StringUtils.isTrue(pronounShown);
	}

	public boolean getHidePronounFields() {
		// Reads pronounFieldsHidden; Lombok's getPronounFieldsHidden still returns the text.
		return StringUtils.isTrue(pronounFieldsHidden);
	}

	public boolean hasQuestionImageTint() {
		// Any non-empty text counts here, even text that parseColor would reject.
		return StringUtils.isNotEmpty(questionImageTint);
	}

	public boolean hasPresentationNumbers() {
		return StringUtils.isTrue(hasPresentationNumbers);
	}

	public boolean hasPosters() {
		return StringUtils.isTrue(hasPosters);
	}

	public boolean hasPresentations() {
		return StringUtils.isTrue(hasPresentations);
	}

	public boolean showExBooths() {
		return StringUtils.isTrue(showExBooths);
	}

	public boolean hasVersionedSlides() {
		return StringUtils.isTrue(hasVersionedSlides);
	}

	public boolean hasSuperSessions() {
		return StringUtils.isTrue(hasSuperSessions);
	}

	public boolean hasExhibitors() {
		return StringUtils.isTrue(hasExhibitors);
	}

	public boolean suppressShareUrl() {
		return StringUtils.isTrue(suppressShareUrl);
	}

	public boolean noExHub() {
		return StringUtils.isTrue(noExHub);
	}

	public boolean hideAppUserEmail() {
		return StringUtils.isTrue(hideAppUserEmail);
	}

	public boolean hasAttendees() {
		return StringUtils.isTrue(hasAttendees);
	}

	public boolean showSessions() {
		return StringUtils.isTrue(showSessions);
	}

	public boolean hasNextGenVersion() {
		return StringUtils.isTrue(hasNextGenVersion);
	}

	public boolean enforceStrictSessions() {
		return StringUtils.isTrue(enforceStrictSessions);
	}

	public boolean showSpeakerPhotos() {
		return StringUtils.isTrue(showSpeakerPhotos);
	}

	public boolean showAttendeeOrg() {
		return StringUtils.isTrue(showAttendeeOrg);
	}

	public boolean hideExLogos() {
		return StringUtils.isTrue(hideExLogos);
	}

	public boolean hideAppUserPhone() {
		return StringUtils.isTrue(hideAppUserPhone);
	}

	public boolean hasAppUsers() {
		return StringUtils.isTrue(hasAppUsers);
	}

	public boolean suppressCalSync() {
		return StringUtils.isTrue(suppressCalSync);
	}

	public boolean showPosterPresenters() {
		return StringUtils.isTrue(showPosterPresenters);
	}

	public boolean hideUserEmailReq() {
		return StringUtils.isTrue(hideUserEmailReq);
	}

	public boolean hasWhosWho() {
		return StringUtils.isTrue(hasWhosWho);
	}

	public boolean showSpeakerBios() {
		return StringUtils.isTrue(showSpeakerBios);
	}

	public boolean showCourses() {
		return StringUtils.isTrue(showCourses);
	}

	public boolean showAudio() {
		return StringUtils.isTrue(showAudio);
	}

	public boolean showAttendeeState() {
		return StringUtils.isTrue(showAttendeeState);
	}

	public boolean showAttendeeSpecialty() {
		return StringUtils.isTrue(showAttendeeSpecialty);
	}

	public boolean showAttendeeCountry() {
		return StringUtils.isTrue(showAttendeeCountry);
	}

	public boolean showAttendeeCity() {
		return StringUtils.isTrue(showAttendeeCity);
	}

	public boolean hasTasks() {
		return StringUtils.isTrue(hasTasks);
	}

	public boolean supressSharing() {
		return StringUtils.isTrue(supressSharing);
	}

	public boolean suppressCamera() {
		return StringUtils.isTrue(suppressCamera);
	}

	public boolean showTracks() {
		return StringUtils.isTrue(showTracks);
	}

	public boolean showThumbsPage() {
		return StringUtils.isTrue(showThumbsPage);
	}

	public boolean showPresAbstractBanner() {
		return StringUtils.isTrue(showPresAbstractBanner);
	}

	public boolean showPosterTracks() {
		return StringUtils.isTrue(showPosterTracks);
	}

	public boolean showPosterTimes() {
		return StringUtils.isTrue(showPosterTimes);
	}

	public boolean showPosterHN() {
		return StringUtils.isTrue(showPosterHN);
	}

	public boolean showPosterFavs() {
		return StringUtils.isTrue(showPosterFavs);
	}

	public boolean showHappeningNow() {
		return StringUtils.isTrue(showHappeningNow);
	}

	public boolean showExhibitorSendInfo() {
		return StringUtils.isTrue(showExhibitorSendInfo);
	}

	public boolean showExCats() {
		return StringUtils.isTrue(showExCats);
	}

	public boolean showDownloadedPosters() {
		return StringUtils.isTrue(showDownloadedPosters);
	}

	public boolean showBrowsebyTopic() {
		return StringUtils.isTrue(showBrowsebyTopic);
	}

	public boolean showBrowsebyDateTime() {
		return StringUtils.isTrue(showBrowsebyDateTime);
	}

	public boolean showBrowseByPresentationNumber() {
		return StringUtils.isTrue(showBrowseByPresentationNumber);
	}

	public boolean showBrowseByPosterPresenter() {
		return StringUtils.isTrue(showBrowseByPosterPresenter);
	}

	public boolean showBrowseByPosterNumber() {
		return StringUtils.isTrue(showBrowseByPosterNumber);
	}

	public boolean showBrowseByPosterDay() {
		return StringUtils.isTrue(showBrowseByPosterDay);
	}

	public boolean killTraffic() {
		return StringUtils.isTrue(killTraffic);
	}

	public boolean isUniversalSearchEnabled() {
		// The field is a String, so Lombok names its getter getIsUniversalSearchEnabled, and this
		// boolean method keeps the plain name.
		return StringUtils.isTrue(isUniversalSearchEnabled);
	}

	public boolean hasSurveys() {
		return StringUtils.isTrue(hasSurveys);
	}

	public boolean hasSocial() {
		return StringUtils.isTrue(hasSocial);
	}

	public boolean hasSearchByDate() {
		return StringUtils.isTrue(hasSearchByDate);
	}

	public boolean hasNotifications() {
		return StringUtils.isTrue(hasNotifications);
	}

	public boolean hasDocumentData() {
		return StringUtils.isTrue(hasDocumentData);
	}

	public boolean hasAudienceResponseSystem() {
		return StringUtils.isTrue(hasAudienceResponseSystem);
	}

	public boolean requiresTermsConditionsSigned() {
		return StringUtils.isTrue(requiresTermsConditionsSigned);
	}

	public boolean requiresFrontMatterSigned() {
		return StringUtils.isTrue(requiresFrontMatterSigned);
	}

	/**
	 * Reads posterPresenterFilters as "number,label" pairs, the same form as ContainerInfo.getFilterMap.
	 */
	public java.util.LinkedHashMap<String, String> getPosterPresenterFilterMap() {
		// LinkedHashMap keeps the numbers in the order they first appear in the text.
		java.util.LinkedHashMap<String, String> filterMap = new java.util.LinkedHashMap<String, String>();
		// Null gives no entries. An empty string splits to one empty item, which the loop below
		// never treats as a pair.
		String[] filterList = posterPresenterFilters == null ? new String[0] : posterPresenterFilters.split(",");
		// Stops one short of the end, so a trailing number with no label is dropped: "1,A,2"
		// yields only 1=A.
		for (int i = 0; i + 1 < filterList.length; i++) {
			// Only items that are all digits after trimming start a pair, so "1, Chair ,2,Panel"
			// gives 1=Chair and 2=Panel and the labels are passed over.
			if (filterList[i].trim().matches("\\d+")) {
				// A repeated number replaces the earlier label but keeps its first position in the
				// map.
				filterMap.put(filterList[i].trim(), filterList[i + 1].trim());
			}
		}
		return filterMap;
	}

	/**
	 * Reads speakerFilters as "number,label" pairs, as getPosterPresenterFilterMap reads its own.
	 */
	public java.util.LinkedHashMap<String, String> getSpeakerFilterMap() {
		// Delegates to filterMap, which pairs items by the same rules as
		// getPosterPresenterFilterMap.
		return filterMap(speakerFilters);
	}

	/**
	 * Reads whosWhoFilters as "number,label" pairs.
	 */
	public java.util.LinkedHashMap<String, String> getWhoFilterMap() {
		// An unset whosWhoFilters gives an empty map, not null.
		return filterMap(whosWhoFilters);
	}

	/**
	 * Shared parser: it splits on commas and maps each all-digit item to the trimmed item after
	 * it, and its result is never null.
	 */
	private static java.util.LinkedHashMap<String, String> filterMap(String filters) {
		java.util.LinkedHashMap<String, String> filterMap = new java.util.LinkedHashMap<String, String>();
		String[] filterList = filters == null ? new String[0] : filters.split(",");
		for (int i = 0; i + 1 < filterList.length; i++) {
			// "3,Poster,x,4" gives {3=Poster}, because x is not digits and 4 has no label after
			// it.
			if (filterList[i].trim().matches("\\d+")) {
				filterMap.put(filterList[i].trim(), filterList[i + 1].trim());
			}
		}
		return filterMap;
	}

}
