/*
 * Holds one deck's counts and versions. id, slideVersion, handoutVersion and the handout file name
 * have getters only, so once Gson fills them they are read-only here.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import java.io.Serializable;

/**
 * One speaker's own slide deck of a presentation, read by Gson from the presentation's
 * slideSpeakerData JSON. slidesAudio is 1 when the deck has audio.
 */
public class SlideSpeakerData implements Serializable {

	private int id;
	private int slideCount;
	private int slideVersion;
	private int slidesAudio;
	private int handoutVersion;
	private String handoutPdfFileName;

	public int getId() {
		return id;
	}

	public int getSlideCount() {
		return slideCount;
	}

	/**
	 * Only the slide count and the audio flag can be changed after parsing.
	 */
	public void setSlideCount(int slideCount) {
		this.slideCount = slideCount;
	}

	public int getSlideVersion() {
		return slideVersion;
	}

	/** The third field, slideVersion, as Kotlin's destructuring numbers it. */
	public int component3() {
		return slideVersion;
	}

	public int getSlidesAudio() {
		return slidesAudio;
	}

	public void setSlidesAudio(int slidesAudio) {
		this.slidesAudio = slidesAudio;
	}

	public int getHandoutVersion() {
		return handoutVersion;
	}

	public String getHandoutPdfFileName() {
		return handoutPdfFileName;
	}
}
