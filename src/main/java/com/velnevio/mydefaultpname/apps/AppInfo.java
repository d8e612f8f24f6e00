/*
 * Holds one event's settings as ORMLite columns, mostly the raw strings, and turns a few of them
 * into typed values on demand. Colours go through DeviceInfo.parseColor, flags are compared with
 * "1", the splash timer becomes milliseconds, and a live check runs against the interval from
 * SessionAvailability. Lombok's @Data makes getters and setters for the rest. Lombok skips any
 * getter whose name is already declared, so the explicit getLoginBtnColor, getNavBgColor and
 * getNavFgColor return int in place of the String getters.
 */
package com.velnevio.mydefaultpname.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import app.helpers.DeviceInfo;
import app.schedule.SessionAvailability;
import kotlin.Pair;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import lombok.Data;

/**
 * One event of the container's event list, stored with ORMLite and filled from the container XML.
 */
@Data
@DatabaseTable
public class AppInfo implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private long id;
	@DatabaseField private String janusEventId;
	@DatabaseField private boolean loggedIn;
	@DatabaseField private String eventID;
	@DatabaseField private String clientID;
	@DatabaseField private String eventName;
	@DatabaseField private String eventCity;
	@DatabaseField private String eventState;
	@DatabaseField private String eventWebsite;
	@DatabaseField private String eventDate;
	@DatabaseField private String eventStartDate;
	@DatabaseField private String eventEndDate;
	@DatabaseField private String startUnixTimeStamp;
	@DatabaseField private String endUnixTimeStamp;
	@DatabaseField private String eventAlbumCover;
	@DatabaseField private String eventDescription;
	@DatabaseField private String eventLoginStyle;
	@DatabaseField private String eventAudience;
	@DatabaseField private String eventTopic;
	@DatabaseField private String portBanner;
	@DatabaseField private String landBanner;
	@DatabaseField private String portSplash;
	@DatabaseField private String landSplash;
	@DatabaseField private String portMenu;
	@DatabaseField private String landMenu;
	@DatabaseField private String portSponsorSplash;
	@DatabaseField private String landSponsorSplash;
	@DatabaseField private String timers;
	@DatabaseField private String loginLabels;
	@DatabaseField private String eventCode;
	@DatabaseField private String order;
	@DatabaseField private String eventCreateAccStyle;
	@DatabaseField private String loginPWcase;
	@DatabaseField private String loginPWhide;
	@DatabaseField private String eventBucket;
	@DatabaseField private String loginBtnColor;
	@DatabaseField private String navBgColor;
	@DatabaseField private String navFgColor;
	@DatabaseField private String loginQr;
	@DatabaseField private String bannerJson;
	@DatabaseField private String turboLogin;
	@DatabaseField private String showForgotPassword;
	@DatabaseField private String skipEvent;
	@DatabaseField private String loginUrl;
	@DatabaseField private String serverUrl;
	@DatabaseField private String forgotPasswordUrl;
	@DatabaseField private String openingImageTint;
	@DatabaseField private String wifiPassword;
	@DatabaseField private String createAccountUrl;
	@DatabaseField private String eventFilterCode;
	@DatabaseField private String altLogInUrl;
	@DatabaseField private String createAccountPW;

	/**
	 * Lets callers tell an unset colour apart from a set one before they call getLoginBtnColor;
	 * both null and "" count as unset.
	 */
	public boolean hasLoginButtonColor() {
		return loginBtnColor != null && !loginBtnColor.isEmpty();
	}

	public int getLoginBtnColor() {
		return DeviceInfo.parseColor(loginBtnColor);
	}

	public int getNavBgColor() {
		return DeviceInfo.parseColor(navBgColor);
	}

	public int getNavFgColor() {
		return DeviceInfo.parseColor(navFgColor);
	}

	public boolean hasLoginQr() {
		// Only the exact string "1" counts; null, "0", "true" and " 1" all give false.
		return "1".equals(loginQr);
	}

	public boolean showForgotPassword() {
		// Same rule as hasLoginQr, applied to showForgotPassword.
		return "1".equals(showForgotPassword);
	}

	/**
	 * The splash screen time in milliseconds; timers holds it in seconds, none when unset.
	 */
	public long getSplashScreenTimer() {
		try {
			// Example: timers " 5 " trims to 5 and gives 5000. A null timers throws inside the try
			// and, like "abc", gives 0.
			return Long.parseLong(timers.trim()) * 1000L;
		} catch (RuntimeException e) {
			return 0L;
		}
	}

	/**
	 * Whether the event runs now (UTC); with wholeDays, from the start of its first day to the end
	 * of its last day.
	 */
	public boolean isCurrentlyGoingOn(boolean wholeDays) {
		Pair<DateTime, DateTime> interval = SessionAvailability.getAppInterval(this);
		// With wholeDays, withTimeAtStartOfDay moves the start back to midnight in the DateTime's
		// own zone, and the end is replaced by SessionAvailability.nextDayStart of it.
		DateTime start = wholeDays ? interval.getFirst().withTimeAtStartOfDay() : interval.getFirst();
		DateTime end = wholeDays ? SessionAvailability.nextDayStart(interval.getSecond()) : interval.getSecond();
		// now is taken in UTC. isBefore and isAfter compare instants, so the zones of start and
		// end do not change the result.
		DateTime now = DateTime.now(DateTimeZone.UTC);
		// Both ends are inclusive, so a now exactly equal to start or end still counts as going
		// on.
		return !now.isBefore(start) && !now.isAfter(end);
	}
}
