/*
 * Builds the e-mail share texts for one booth speaker from the speaker row, an optional booth and
 * the event name. It does not extend ShareableImpl but uses the same method names. When the booth
 * is null, the company line and the logo file are left out.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothData;

import java.io.File;

import app.util.StringUtils;

import image.cache.FileCache;

/**
 * Email share content for one booth speaker: subject, HTML body and the booth logo.
 */
public class BoothSpeakerShareable {

	private final BoothSpeakerData speaker;
	private final BoothData booth;
	private final String eventName;

	public BoothSpeakerShareable(BoothSpeakerData speaker, BoothData booth, String eventName) {
		this.speaker = speaker;
		this.booth = booth;
		this.eventName = eventName;
	}

	/** The mail goes to the signed-in account, as for the other shareables. */
	public String[] getEmailsTo() {
		// Reads the account on every call, so the account details must be loaded before this is
		// used.
		return new String[]{EventScribeApplication.getAccountDetails().getAccountEmail()};
	}

	public String getEmailSubject() {
		return eventName + ": " + speaker.getFullName();
	}

	/**
	 * The name in bold, then position, organization and company, each on its own line when not
	 * empty, and the biography after a blank line.
	 */
	public String getEmailBody() {
		StringBuilder b = new StringBuilder("<br/><br/><b>");
		b.append(speaker.getFullName());
		b.append("</b><br/>");
		// With a null booth the company entry is null, and the isNotEmpty check below skips it,
		// just as it skips an empty position or organization.
		String[] lines = {speaker.getPosition(), speaker.getOrganization(),
				booth == null ? null : booth.getCompanyDisplayName(false)};
		for (String line : lines) {
			if (StringUtils.isNotEmpty(line)) {
				b.append(line);
				b.append("<br/>");
			}
		}
		if (StringUtils.isNotEmpty(speaker.getBiography())) {
			b.append("<br/>");
			b.append(speaker.getBiography());
		}
		// With position Chair, no organization and company North Hall, the result is
		// <body><p><br/><br/><b>First Last</b><br/>Chair<br/>North Hall<br/></p></body>.
		return "<body><p>" + b + "</p></body>";
	}

	/** The cached booth logo, or null when the booth has none. */
	public File getShareFile() {
		if (booth != null && booth.hasLogo()) {
			return FileCache.getCachedFile(booth.getBitmapURL());
		}
		return null;
	}
}
