/*
 * Adapts one BoothData to ShareableImpl by supplying its logo file, IDs, an HTML email, and
 * Facebook and tweet text. The sharing text comes from the configured exhibitor text and hashtag.
 * It includes the short link only once setBitlyData has stored one with a non-empty URL, so call
 * order decides whether the link appears.
 */
package com.velnevio.mydefaultpname.booths;

import com.bumptech.glide.c_2;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

import app.util.StringUtils;

import image.cache.FileCache;

import app.util.StringBuilderUtils;

public class BoothShareable extends ShareableImpl {

	private static final long serialVersionUID = 7012292070094555884L;
	private BoothData booth;
	private BitlyData bitlyData = null;

	public BoothShareable(BoothData booth) {
		this.booth = booth;
	}

	@Override
	public File getShareFile() {		
		// Only booths with a logo have a share file, taken from the file cache by logo URL;
		// otherwise callers get null.
		if (booth.hasLogo()) {
			return FileCache.getCachedFile(booth.getBitmapURL());
		}

		return null;
	}
	
	@Override
	public String getAppEventId() {
		return booth.getAppEventID();
	}

	@Override
	public String getDataId() {
		return booth.getBoothID();
	}

	@Override
	public String getDataType() {
		return "BoothData";
	}

	@Override
	public String getEmailSubject() {
		return booth.getCompanyDisplayName(false);
	}

	@Override
	public String getEmailBody() {
		// Builds the HTML in this order: bold name, booth number if any, address lines, city and
		// state, phone, optional mailto link, Twitter, website link, long description.
		String body = "<body>";
		body += "<center><p>";
		body += "<b>" + booth.getCompanyDisplayName(false) + "</b>";
		body += "<center><p>";
		if (StringUtils.isNotEmpty(booth.getCompanyBoothNumber())) {
			body += "<p>Booth " + booth.getCompanyBoothNumber() + "</p>";
		}
		body += "<p>";
		body += booth.getCompanyAddress1() + "<br/>";

		if (StringUtils.isNotEmpty(booth.getCompanyAddress2())) {
			body += booth.getCompanyAddress2() + "<br/>";
		}

		if (StringUtils.isNotEmpty(booth.getCompanyAddress3())) {
			body += booth.getCompanyAddress3() + "<br/>";
		}
		body += c_2.h(booth.getCompanyCity(), booth.getCompanyState());
		body += "<br/>" + booth.getCompanyTelephone();
		if (StringUtils.isNotEmpty(booth.getCompanyEmail())) {
			body += "<br/>" + "<a href=\"mailto:" + booth.getCompanyEmail()

			+ "\">" + booth.getCompanyEmail() + "</a>";
		}
		if (StringUtils.isNotEmpty(booth.getCompanyTwitter())) {
			body += "<br/>" + booth.getCompanyTwitter();
		}
		body += "</p>";
		if (StringUtils.isNotEmpty(booth.getCompanyWebsite())) {
			body += "<p><a href=\"" + booth.getCompanyWebsite() + "\">"
					+ booth.getCompanyWebsite() + "</a></p>";
		}
		body += "<p>" + booth.getCompanyDescriptionLong() + "</p>";
		body += "</body>";
		return body;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public String getFacebookExtra() {
		String extra = EventScribeApplication.getConfigInfo().getTwitterTextExhibitor();
		// With a link, text "Visit us" and link u give "Visit us u "; without one the result is
		// "Visit us ".
		if (bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			extra += " " + bitlyData.getBitlyUrl() + " ";					
		} else {
			extra += " ";
		}
		return extra;
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public String getTweetExtra() {				
		String hashTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String content = EventScribeApplication.getConfigInfo().getTwitterTextExhibitor();
		String extra;
		// Content, link and hashtag each get a trailing space; without a link the result is
		// content, space, hashtag, space.
		if (bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			extra = content + " " + bitlyData.getBitlyUrl() + " "
					+ hashTag + " ";		
		} else {
			extra = StringBuilderUtils.concat(content, " ", hashTag, " ");
		}

		return extra;
	}

	@Override
	public void setBitlyData(BitlyData newBitlyData) {
		// Passing null removes the link from later Facebook and tweet text.
		bitlyData = newBitlyData;
	}

}
