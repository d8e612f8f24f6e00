/*
 * Turns the server's event config JSON into one object through Gson and hands out its sections
 * with defaults filled in. parse never throws and never returns null. An empty payload, a null
 * Gson result or a parse failure each yield an empty instance, and a failure also posts an
 * ErrorEvent on the default EventBus. Most section getters replace a missing section with a fresh
 * default, and several store that default in the field, so the first read changes the object.
 * equals, hashCode and toString read through these getters, so they also fill in and store those
 * defaults and use the normalized image base URL.
 */
package com.velnevio.mydefaultpname.config;

import android.webkit.URLUtil;

import com.velnevio.mydefaultpname.account.AccountJson;
import com.velnevio.mydefaultpname.appusers.AppUserJson;
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorData;
import com.velnevio.mydefaultpname.documents.DocumentListSettings;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tasks.TaskJson;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.greenrobot.eventbus.EventBus;

import app.events.ErrorEvent;

import app.util.StringUtils;

import java.io.Serializable;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

/**
 * Handles parsing imageBaseUrl
 * and Objects for "tasks" and
 * "settings" from config JSON.
 */
@Data
public class EventJson implements Serializable {
	/**
	 * Stored exactly as received; getImageBaseUrl adds the trailing slash only when the value is
	 * read.
	 */
	private String imageBaseUrl;
	private TaskJson tasks;
	private EventSettings settings;
	/**
	 * Gson fills this field and the ones below from the JSON keys named in SerializedName, not
	 * from the field names. A key that no longer matches is ignored and its field stays null.
	 */
	@SerializedName("appusers") private AppUserJson appUserJson;
	@SerializedName("account") private AccountJson accountJson;
	@SerializedName("hamburger") private HamburgerSettings hamburgerSettings;
	@SerializedName("docsList") private DocumentListSettings documentListSettings;
	@SerializedName("presentations") private PresentationSettings presentationSettings;
	@SerializedName("tutorial") private TutorialSettings tutorialSettings;
	@SerializedName("posters") private PosterSettings posterSettings;
	@SerializedName("badges") private BadgeSettings badgeSettings;
    @SerializedName("sessions") private SessionSettings sessionSettings;
	@SerializedName("expo") private ExpoSettings expoSettings;
	@SerializedName("activityfeed") private FeedSettings feedSettings;

	@SerializedName("boost") private BoostSettings boostSettings;
	@SerializedName("general") private GeneralSettings generalSettings;

	@SerializedName("profileEditorJson") private ProfileEditorData profileEditorData;


    /**
     * Outside code gets instances only through parse or the fallbacks inside it; Gson still
     * reaches this constructor reflectively.
     */
    private EventJson() {

    }

	/**
	 * Returns an empty instance when StringUtils.isNotEmpty rejects the payload or when Gson
	 * throws. In the throwing case an ErrorEvent carrying the exception message is posted first,
	 * so callers never see the exception.
	 */
	public static EventJson parse(String payload) {
		if (StringUtils.isNotEmpty(payload)) {
			Gson gson = new Gson();
			try {
				// Gson returns null for a payload that is only whitespace or the literal null, and
				// that null is replaced by an empty instance.
				EventJson json = gson.fromJson(payload, EventJson.class);
				return json != null ? json : new EventJson();
			} catch (Exception e) {
				EventBus.getDefault().post(new ErrorEvent("There was an issue parsing the Event Json passed from the server.  Please correct this issue: " + e.getMessage()));
			}
		}
		return new EventJson();
	}
	/**
	 * Adds a slash only when one is missing: "img" becomes "img/", "img/" is returned as is, and
	 * null stays null, which the URI getters below treat as having no base.
	 */
	public String getImageBaseUrl() {
		return imageBaseUrl == null || imageBaseUrl.endsWith("/") ? imageBaseUrl : imageBaseUrl + "/";
	}

	/**
	 * Joins base and logo image name without checking the name's form, so a name that is already a
	 * full URL still gets the base in front; getTaskLogoUri handles that case. A missing base,
	 * tasks, images or logo gives an empty string.
	 */
	public String getTaskLogoBaseUri() {
		if (getImageBaseUrl() == null || tasks == null || tasks.getImages() == null || tasks.getImages().getLogo() == null) {
			return "";
		}
		return getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
	}

	public String getTaskLogoUri() {
		if (tasks == null || tasks.getImages() == null || tasks.getImages().getLogo() == null) {
			return "";
		}
		// A name that URLUtil accepts as a full URL is returned directly; otherwise it is taken as
		// relative to the base, e.g. "logo.png" with base "img" gives "img/logo.png".
		if (URLUtil.isValidUrl(tasks.getImages().getLogo().getImageName())) {
			return tasks.getImages().getLogo().getImageName();
		} else if (getImageBaseUrl() != null) {
			return getImageBaseUrl() + tasks.getImages().getLogo().getImageName();
		}
		// A relative name with no base gives an empty string rather than a bare file name.
		return "";
	}

	/**
	 * Returns a new default on every call without storing it, as getPresentationSettings also
	 * does, so two calls on a missing section give two distinct objects.
	 */
	public HamburgerSettings getHamburgerSettings() {
		return hamburgerSettings == null ? new HamburgerSettings() : hamburgerSettings;
	}

	/**
	 * No default here, nor in getTutorialSettings or getBadgeSettings: callers get null when the
	 * JSON key is absent.
	 */
	public DocumentListSettings getDocumentListSettings() {
		return documentListSettings;
	}

	public PresentationSettings getPresentationSettings() {
		return presentationSettings == null ? new PresentationSettings() : presentationSettings;
	}

	public TutorialSettings getTutorialSettings() {
		return tutorialSettings;
	}

	/**
	 * True only when a tutorial section exists and lists at least one sponsor screen widget.
	 */
	public boolean hasTutorial() {
		return tutorialSettings != null  && tutorialSettings.getSponsorScreenWidgets().size() > 0;
	}

	/**
	 * Stores the default on first use, so after one call the field is never null. The session,
	 * general, boost, feed and expo getters below follow the same pattern.
	 */
	public PosterSettings getPosterSettings() {
		if (posterSettings == null) {
			posterSettings = new PosterSettings();
		}
		return posterSettings;
	}

	public BadgeSettings getBadgeSettings() {
		return badgeSettings;
	}

    public SessionSettings getSessionSettings() {
        if (sessionSettings == null) {
            sessionSettings = new SessionSettings();
        }
        return sessionSettings;
    }

	public GeneralSettings getGeneralSettings() {
		if (generalSettings == null) {
			generalSettings = new GeneralSettings();
		}
		return generalSettings;
	}

	public BoostSettings getBoostSettings() {
		if (boostSettings == null) {
			boostSettings = new BoostSettings();
		}
		return boostSettings;
	}

	public FeedSettings getFeedSettings() {
		if (feedSettings == null) {
			feedSettings = new FeedSettings();
		}
		return feedSettings;
	}

	public ExpoSettings getExpoSettings() {
		if (expoSettings == null) {
			expoSettings = new ExpoSettings();
		}
		return expoSettings;
	}

	/**
	 * Lets equals reject a subclass that overrides this to refuse EventJson peers, which keeps
	 * equality symmetric.
	 */
	public boolean canEqual(Object o) {
		return o instanceof EventJson;
	}

	// badge, session, expo and general settings take no part in equality
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof EventJson)) {
			return false;
		}
		EventJson other = (EventJson) o;
		if (!other.canEqual(this)) {
			return false;
		}
		// Compares through getImageBaseUrl, so "img" and "img/" count as equal.
		String thisImageBaseUrl = getImageBaseUrl();
		String otherImageBaseUrl = other.getImageBaseUrl();
		if (thisImageBaseUrl == null ? otherImageBaseUrl != null : !thisImageBaseUrl.equals(otherImageBaseUrl)) {
			return false;
		}
		TaskJson thisTasks = getTasks();
		TaskJson otherTasks = other.getTasks();
		if (thisTasks == null ? otherTasks != null : !thisTasks.equals(otherTasks)) {
			return false;
		}
		EventSettings thisSettings = getSettings();
		EventSettings otherSettings = other.getSettings();
		if (thisSettings == null ? otherSettings != null : !thisSettings.equals(otherSettings)) {
			return false;
		}
		AppUserJson thisAppUserJson = getAppUserJson();
		AppUserJson otherAppUserJson = other.getAppUserJson();
		if (thisAppUserJson == null ? otherAppUserJson != null : !thisAppUserJson.equals(otherAppUserJson)) {
			return false;
		}
		AccountJson thisAccountJson = getAccountJson();
		AccountJson otherAccountJson = other.getAccountJson();
		if (thisAccountJson == null ? otherAccountJson != null : !thisAccountJson.equals(otherAccountJson)) {
			return false;
		}
		// Each side gets fresh default hamburger settings when the section is missing, so the
		// result depends on HamburgerSettings.equals treating two defaults as equal; the same
		// holds for presentation settings.
		HamburgerSettings thisHamburgerSettings = getHamburgerSettings();
		HamburgerSettings otherHamburgerSettings = other.getHamburgerSettings();
		if (thisHamburgerSettings == null ? otherHamburgerSettings != null : !thisHamburgerSettings.equals(otherHamburgerSettings)) {
			return false;
		}
		DocumentListSettings thisDocumentListSettings = getDocumentListSettings();
		DocumentListSettings otherDocumentListSettings = other.getDocumentListSettings();
		if (thisDocumentListSettings == null ? otherDocumentListSettings != null : !thisDocumentListSettings.equals(otherDocumentListSettings)) {
			return false;
		}
		PresentationSettings thisPresentationSettings = getPresentationSettings();
		PresentationSettings otherPresentationSettings = other.getPresentationSettings();
		if (thisPresentationSettings == null ? otherPresentationSettings != null : !thisPresentationSettings.equals(otherPresentationSettings)) {
			return false;
		}
		TutorialSettings thisTutorialSettings = getTutorialSettings();
		TutorialSettings otherTutorialSettings = other.getTutorialSettings();
		if (thisTutorialSettings == null ? otherTutorialSettings != null : !thisTutorialSettings.equals(otherTutorialSettings)) {
			return false;
		}
		// The poster, boost and feed getters store a default on each side when the section is
		// missing, so comparing can change both objects.
		PosterSettings thisPosterSettings = getPosterSettings();
		PosterSettings otherPosterSettings = other.getPosterSettings();
		if (thisPosterSettings == null ? otherPosterSettings != null : !thisPosterSettings.equals(otherPosterSettings)) {
			return false;
		}
		BoostSettings thisBoostSettings = getBoostSettings();
		BoostSettings otherBoostSettings = other.getBoostSettings();
		if (thisBoostSettings == null ? otherBoostSettings != null : !thisBoostSettings.equals(otherBoostSettings)) {
			return false;
		}
		FeedSettings thisFeedSettings = getFeedSettings();
		FeedSettings otherFeedSettings = other.getFeedSettings();
		if (thisFeedSettings == null ? otherFeedSettings != null : !thisFeedSettings.equals(otherFeedSettings)) {
			return false;
		}
		ProfileEditorData thisProfileEditorData = getProfileEditorData();
		ProfileEditorData otherProfileEditorData = other.getProfileEditorData();
		if (thisProfileEditorData == null ? otherProfileEditorData != null : !thisProfileEditorData.equals(otherProfileEditorData)) {
			return false;
		}
		return true;
	}

	/**
	 * Covers the same members equals compares, through the same getters, so normalized and
	 * defaulted values hash alike. Each step is result * 59 plus the member's hash, or 43 for
	 * null; with no image base URL the first step gives 1 * 59 + 43 = 102.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		String thisImageBaseUrl = getImageBaseUrl();
		result = result * PRIME + (thisImageBaseUrl == null ? 43 : thisImageBaseUrl.hashCode());
		TaskJson thisTasks = getTasks();
		result = result * PRIME + (thisTasks == null ? 43 : thisTasks.hashCode());
		EventSettings thisSettings = getSettings();
		result = result * PRIME + (thisSettings == null ? 43 : thisSettings.hashCode());
		AppUserJson thisAppUserJson = getAppUserJson();
		result = result * PRIME + (thisAppUserJson == null ? 43 : thisAppUserJson.hashCode());
		AccountJson thisAccountJson = getAccountJson();
		result = result * PRIME + (thisAccountJson == null ? 43 : thisAccountJson.hashCode());
		HamburgerSettings thisHamburgerSettings = getHamburgerSettings();
		result = result * PRIME + (thisHamburgerSettings == null ? 43 : thisHamburgerSettings.hashCode());
		DocumentListSettings thisDocumentListSettings = getDocumentListSettings();
		result = result * PRIME + (thisDocumentListSettings == null ? 43 : thisDocumentListSettings.hashCode());
		PresentationSettings thisPresentationSettings = getPresentationSettings();
		result = result * PRIME + (thisPresentationSettings == null ? 43 : thisPresentationSettings.hashCode());
		TutorialSettings thisTutorialSettings = getTutorialSettings();
		result = result * PRIME + (thisTutorialSettings == null ? 43 : thisTutorialSettings.hashCode());
		PosterSettings thisPosterSettings = getPosterSettings();
		result = result * PRIME + (thisPosterSettings == null ? 43 : thisPosterSettings.hashCode());
		BoostSettings thisBoostSettings = getBoostSettings();
		result = result * PRIME + (thisBoostSettings == null ? 43 : thisBoostSettings.hashCode());
		FeedSettings thisFeedSettings = getFeedSettings();
		result = result * PRIME + (thisFeedSettings == null ? 43 : thisFeedSettings.hashCode());
		ProfileEditorData thisProfileEditorData = getProfileEditorData();
		result = result * PRIME + (thisProfileEditorData == null ? 43 : thisProfileEditorData.hashCode());
		return result;
	}

	/**
	 * Also reads through the defaulting getters, so printing fills in and stores missing poster,
	 * boost and feed sections.
	 */
	@Override
	public String toString() {
		return "EventJson(imageBaseUrl=" + getImageBaseUrl() + ", tasks=" + getTasks() + ", settings=" + getSettings()
				+ ", appUserJson=" + getAppUserJson() + ", accountJson=" + getAccountJson() + ", hamburgerSettings="
				+ getHamburgerSettings() + ", documentListSettings=" + getDocumentListSettings()
				+ ", presentationSettings=" + getPresentationSettings() + ", tutorialSettings=" + getTutorialSettings()
				+ ", posterSettings=" + getPosterSettings() + ", boostSettings=" + getBoostSettings()
				+ ", feedSettings=" + getFeedSettings() + ", $profileEditorData=" + getProfileEditorData() + ")";
	}

	/**
	 * Static nested class, so Gson can build it through its no-argument constructor and the
	 * field initializers run.
	 */
	@Getter
	@Setter
	public static class GeneralSettings implements Serializable{
		/**
		 * Each color keeps its default when the JSON omits its key, because Gson assigns only the
		 * fields whose keys it finds.
		 */
		@SerializedName("blueMessageColorBG")private String blueMessageColorBG = "#80B2B8";
		@SerializedName("blueMessageColorFG")private String blueMessageColorFG = "#ffffff";
		@SerializedName("yellowMessageColorBG")private String yellowMessageColorBG = "#FCB315";
		@SerializedName("yellowMessageColorFG")private String yellowMessageColorFG = "#ffffff";
		@SerializedName("redMessageColorBG")private String redMessageColorBG = "#EE6332";
		@SerializedName("redMessageColorFG")private String redMessageColorFG = "#ffffff";
	}
}
