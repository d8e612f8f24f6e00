/*
 * Supplies share content for one AppUser at an event: the account and event IDs identify it, the
 * cached photo file is the attachment, and the email subject and HTML body are built from the
 * user's fields. The data type is "notAvailable", the tweet and Facebook extras return null, both
 * image checks return false, and the Bitly callback does nothing.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

import image.cache.FileCache;
import app.util.StringUtils;

public class AppUserShareable extends ShareableImpl {
	private static final long serialVersionUID = -2783159587490249483L;
	private AppUser appUser;
	private String eventName;

	public AppUserShareable(AppUser myAppUser, String eventName) {
		appUser = myAppUser;
		this.eventName = eventName;
	}

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getDataId() {
		return appUser.getAccountID();
	}

	@Override
	public String getAppEventId() {
		return appUser.getAppEventID();
	}

	@Override
	public void setBitlyData(BitlyData data) {
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public File getShareFile() {
		// Looks the file up in the cache by the photo URL. What comes back when nothing is cached
		// depends on FileCache.
		return FileCache.getCachedFile(appUser.getPhoto());
	}
	

	@Override
	public String getEmailSubject() {
		// Example: event "Expo" and user Ann Smith give "Expo: Ann Smith".
		return eventName + ": " + appUser.getFirstName() + " " + appUser.getLastName();
	}

	@Override
	public String getEmailBody() {
		// 200 is only the starting capacity; the builder grows as the body is appended.
		final StringBuilder builder = new StringBuilder(200);
		
		builder.append("<body>");
		builder.append("<center>");
		
		// Name
		builder.append("<p><b>" + appUser.getFirstName() + " " + appUser.getLastName() + "</b><br/>");
		// Title
		builder.append(appUser.getPosition() + "<br/>");
		// Position and organization are appended without an emptiness check, each followed by a
		// line break.
		builder.append(appUser.getOrganization() + "<br/>");
		
		// City, State
		if(StringUtils.isNotEmpty(appUser.getCity()) && StringUtils.isNotEmpty(appUser.getState())) {
			// The comma goes in only when both are non-empty. "Austin" with "TX" gives "Austin,
			// TX", while "Austin" with an empty state gives "Austin ".
			builder.append(appUser.getCity() + ", " 
					+ appUser.getState() + "</p>");		
		} else {
			builder.append(appUser.getCity() + " " 
					+ appUser.getState() + "</p>");
		}
		
		//Business Information
		if(StringUtils.isNotEmpty(appUser.getCellPhone())) {
			// Each contact line is added only when its field is non-empty, always in this fixed
			// order.
			builder.append("Cell Phone: " + appUser.getCellPhone() + "<br/>");			
		}
		if(StringUtils.isNotEmpty(appUser.getOfficePhone())) {
			builder.append("Office Phone: " + appUser.getOfficePhone() + "<br/>");
		}
		if(StringUtils.isNotEmpty(appUser.getEmail())) {
			builder.append(appUser.getEmail() + "</p>");
		}
		if(StringUtils.isNotEmpty(appUser.getWebsite())) {
			builder.append(appUser.getWebsite() + "<br/>");
		}
		if(StringUtils.isNotEmpty(appUser.getLinkedIn())) {
			builder.append(appUser.getLinkedIn() + "<br/>");
		}
		if(StringUtils.isNotEmpty(appUser.getFacebook())) {
			builder.append(appUser.getFacebook() + "<br/>");
		}
		if(StringUtils.isNotEmpty(appUser.getTwitter())) {
			builder.append(appUser.getTwitter() + "<br/>");
		}
		
		builder.append("</body>");
		
		return builder.toString();
	}	




	@Override
	public String getTweetExtra() {
		return null;
	}

	@Override
	public String getFacebookExtra() {

		return null;
	}

}
