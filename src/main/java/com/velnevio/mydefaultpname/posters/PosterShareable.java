package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import java.io.File;

import app.util.StringUtils;

import image.cache.FileCache;

/**
 * Supplies the share text, email content and image for one poster. The short URL is added only
 * when it is not suppressed and bitly data with a non-empty URL has been set.
 */
public class PosterShareable extends ShareableImpl {

	private static final long serialVersionUID = -6375338106930833390L;
	
	private BitlyData bitlyData = null;
	private PosterData poster;
	private boolean suppressShareUrl;
	
	public PosterShareable(PosterData poster, boolean suppressShareUrl) {
		this.poster = poster;
		this.suppressShareUrl = suppressShareUrl;
	}

	/**
	 * Gets the string identifying this poster's app event.
	 * @return The appEventId (String)
	 */
	@Override
	public String getAppEventId() {
		return poster.getAppEventID();
	}

	/**
	 * Gets this poster's dataId (the poster's posterID)
	 * @return The dataId (String)
	 */
	@Override
	public String getDataId() {
		return poster.getPosterID();
	}

	/**
	 * Gets a constant string denoting the poster data type: PosterData
	 * @return The dataType (String)
	 */
	@Override
	public String getDataType() {
		return "PosterData";
	}

	/**
	 * {@inheritDoc}
	 * @return HTML formatted text containing the poster's title, author, and abstract
	 */
	@Override
	public String getEmailBody() {
		// Starts from the presenter name, then adds ", position" and " - organization" only when
		// each is non-empty.
		StringBuilder authorInfo = new StringBuilder(poster.getPosterPresenterName());
		if(StringUtils.isNotEmpty(poster.getPosterPresenterPosition())) {
			authorInfo.append(", ");
			authorInfo.append(poster.getPosterPresenterPosition());
		}
		if(StringUtils.isNotEmpty(poster.getPosterPresenterOrganization())) {
			authorInfo.append(" - ");
			authorInfo.append(poster.getPosterPresenterOrganization());
		}

		// Title, author line and abstract are inserted as-is into the HTML without escaping.
		return "<body>" +
				 "<p><b><center>"+poster.getPosterTitle()+"</center></b></p>" +
				 "<p>"+authorInfo.toString()+"</p>" +
				 "<p>"+poster.getPosterAbstract()+"</p>" +
				 "</body>";
	}

	/**
	 * {@inheritDoc}
	 * @return The email subject for this poster
	 */
	@Override
	public String getEmailSubject() {
		return poster.getPosterTitle();
	}
	
	public String getFacebookExtra() {
		String twitterText = EventScribeApplication.getConfigInfo().getTwitterTextPoster();

		// Without a usable short URL, the text is the configured poster text followed by one
		// trailing space.
		if(!suppressShareUrl && bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			StringBuilder text = new StringBuilder().append(twitterText).append(" ");
			text.append(bitlyData.getBitlyUrl());
			text.append(" ");
			return text.toString();
		} else {
			return twitterText + " ";
		}
	}

	public boolean hasPhotoRoll() {
		return true;
	}
	public boolean hasFacebookImage() {
		return false;
	}

	/**
	 * Gets the cached poster image file to share.
	 * @return The cached file of the poster.
	 */
	@Override
	public File getShareFile() {
		// When share URLs are suppressed, no image file is offered either.
		if (suppressShareUrl) return null;
		else {
			PosterData poster = this.poster;
			// Uses the same filename arguments as the poster shown in PosterShowActivity.onResume,
			// so the cached file is the one on screen.
			String fileName = poster.getFilenameURL(EventScribeApplication.getAccountDetails(), null, null, EventScribeApplication.getAccountDetails().getPosterQuality(), false);
			return FileCache.getCachedFile(fileName);
		}
	}

	/**
	 * {@inheritDoc}
	 * @return The poster share text, followed by the short URL if there is one, and the event hashtag
	 */
	public String getTweetExtra() {

		String twitterHashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String twitterText = EventScribeApplication.getConfigInfo().getTwitterTextPoster();

		// Example: with text "See", URL "u" and hashtag "#h", this gives "See u #h ". Without a
		// URL it gives "See #h ".
		if(!suppressShareUrl && bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			StringBuilder text = new StringBuilder().append(twitterText).append(" ");
			text.append(bitlyData.getBitlyUrl());
			text.append(" ");
			text.append(twitterHashtag);
			text.append(" ");
			return text.toString();
		} else {
			return twitterText + " " + twitterHashtag + " ";
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}
}
