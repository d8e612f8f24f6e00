/*
 * Builds the share data for one slide of a presentation. The constructor reads the slide id, the
 * slide image URL and the PDF URL from the notes record and the presentation, and it records the
 * slide-access and unlock-code checks once. Every later method returns those stored values. The
 * shared image comes from the file cache, keyed by the slide URL. A PDF is offered only when both
 * stored flags were true at construction.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import java.io.File;
import java.util.List;

import image.cache.FileCache;

import app.helpers.DeviceInfo;

public class SlideShareable extends PresentationShareable {
	private final String slideId;
	private final String slideUrl;
	private final String pdfUrl;
	private final boolean slideAccess;
	private final boolean unLockCode;
	
	public SlideShareable(
			final Presentation presentation,
			final List<PresenterData> presenters,
			final PresentationTitleFormatter titleFormatter,
			final boolean hasTitleNumber,
			final NotesData noteData,
			final boolean isBig) {
		super(presentation, presenters, titleFormatter, hasTitleNumber);
		
		slideId = "" + noteData.getId();
		slideUrl = presentation.getFilenameURL(noteData.getNotesSlideNumber(), isBig);
		// The presenter ID must be a decimal integer string, or parseInt throws
		// NumberFormatException and the object is never built.
		pdfUrl = presentation.getSharePDFUrl(Integer.parseInt(noteData.getPresenterID()));
		// Access and unlock status are read once here, so hasPDF does not reflect changes made
		// after this object exists.
		slideAccess = DeviceInfo.hasSlideAccess(presentation);
		unLockCode = presentation.userHasCorrectUnlockCode();
	}

	@Override
	public boolean hasFacebookImage() {
		return true;
	}

	@Override
	public boolean hasPhotoRoll() {
		return true;
	}

	@Override
	public File getShareFile() {
		return FileCache.getCachedFile(slideUrl);
	}
	
	@Override
	public String getDataId() {
		return slideId;
	}
	
	@Override
	public String getDataType() {
		return "SlideData";
	}
	
	@Override
	public boolean hasPDF() {
		return slideAccess &&  unLockCode;
	}
	
	@Override
	public String getPdf() {
		return pdfUrl;
	}
	
}
