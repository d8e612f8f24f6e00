/*
 * Parses a consent form from a SAX XML stream and stores it locally. The opening consentForm tag
 * creates a fresh record tagged with the conference's event and client ids. Each closing child tag
 * writes its text into that record, Base64-decoded for the known fields. The closing consentForm
 * tag deletes the records matching an empty filter and then saves the new one.
 */
package gdpr;

import android.content.Context;

import app.db.SearchFilter;
import app.helpers.DeviceInfo;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.gdpr.GdprData;

import java.sql.SQLException;

import xml.BaseXmlHandler;

import org.xml.sax.Attributes;

public final class GdprXmlHandler extends BaseXmlHandler {
	
	/**
	 * Set when a consentForm tag opens and not reset in this handler, so child tags are only
	 * written after that point.
	 */
	public boolean inConsentForm;
	public GdprData currentData;
	
	public GdprXmlHandler(Context act, Conference conference) {
		super(act, conference);
	}
	
	@Override
	public void endElement(String url, String localName, String name) {
		String content = buffer.toString();
		// Clears the shared text buffer so the next element starts from empty text.
		buffer.setLength(0);
		
		if (localName.equals("consentForm")) {			
			GdprDataDao dao = new GdprDataDao(context);
			dao.deleteMatching(new SearchFilter());			
			try {
				// If the insert fails, the form is not stored, and the earlier delete is not
				// undone.
				dao.dao.create(currentData);
			} catch (SQLException e) {
				// the consent form is simply not stored
			}
		} else if (inConsentForm) {
			
			String decodedContent = DeviceInfo.decodeBase64(content);
			if (localName.equals("tcID")) {
				currentData.setId(decodedContent);
			} else if (localName.equals("title")) {
				currentData.setTitle(decodedContent);
			} else if (localName.equals("instructions")) {
				currentData.setInstructions(decodedContent);
			} else if (localName.equals("buttonLabel")) {
				currentData.setButtonLabel(decodedContent);
			} else if (localName.equals("summary")) {
				currentData.setSummary(decodedContent);
			} else if (localName.equals("consentAgreement")) {
				currentData.setConsentAgreement(decodedContent);
			} else if (localName.equals("fullText")) {
				currentData.setFullText(decodedContent);
			} else if (localName.equals("labelSummary")) {
				currentData.setLabelSummary(decodedContent);
			} else if (localName.equals("labelFulltext")) {
				currentData.setLabelFullText(decodedContent);
			} else if (localName.equals("labelConsent")) {
				currentData.setLabelConsent(decodedContent);
			} else {
				// Unknown tags go to the generic property setter with the raw, undecoded text.
				setProperty(currentData, localName, content);
			}
		}
	}
		
	@Override
	public void startElement(String url, String localName, String name, Attributes attributes) {
		
		if (localName.equals("consentForm")) {
			
			currentData = new GdprData();
			currentData.setAppEventID(conference.getEventId());
			currentData.setAppClientID(conference.getClientId());
			inConsentForm = true;
		}
	}
}
