/*
 * SAX handler that turns one of four XML feeds into stored records, with parseMode, fixed at
 * construction, choosing the feed. startDocument picks the DAO for that mode, and startElement
 * notes entry into a record and, except in mode 0, creates or marks its object. endElement takes
 * the element's collected text, usually decodes it with DeviceInfo.decodeBase64, copies it onto
 * the current record and saves at the closing container tag. The shared fields inItem, resultData,
 * currentItem and dao carry state between these callbacks, and what they hold differs by mode:
 * mode 0 updates one account, modes 1 and 2 collect notes and attendees into lists saved in a
 * batch, and other modes collect app entries.
 */
package com.velnevio.mydefaultpname.account;

import android.content.Context;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import s5.AppInfoDao;
import app.janus.JanusAppSaver;
import app.attendee.AttendeeBatchTask;
import app.helpers.DeviceInfo;
import app.log.ErrorLogger;
import notesync.NotesBatchTask;
import xml.BaseXmlHandler;
import app.util.StringUtils;

public final class XmlSyncHandler extends BaseXmlHandler {

	/**
	 * True between a record's opening and closing tag. Field tags outside a record are ignored,
	 * except that mode 0 reads accountErrors regardless.
	 */
	public boolean inItem;
	/**
	 * 0 is account details, 1 notes, 2 attendees; any other value, including the 3 set by the
	 * context-only constructor, takes the app-list path.
	 */
	public final int parseMode;
	/**
	 * In mode 0, the accountErrors text, which blocks the update when non-empty. In modes 1 and 2,
	 * the list of parsed records. In other modes, the app entry currently being filled.
	 */
	public Serializable resultData;
	/**
	 * In mode 0, the AccountDetails to fill, which the caller must supply because no branch
	 * creates it. In modes 1 and 2, the record being filled. In other modes, the list of app
	 * entries, also supplied by the caller.
	 */
	public Serializable currentItem;
	/**
	 * An ORMLite Dao in modes 0 to 2 and an AppInfoDao otherwise; endElement casts it to the type
	 * that matches the mode.
	 */
	public Object dao;

	/**
	 * Passes the conference to the base handler; parseMode then fixes the feed for the handler's
	 * whole life.
	 */
	public XmlSyncHandler(Context context, Conference appInfo, int parseMode) {
		super(context, appInfo);
		this.parseMode = parseMode;
	}

	/**
	 * Sets no Conference, and parseMode 3 sends every callback to the default app-list branch.
	 */
	public XmlSyncHandler(Context context) {
		super(context);
		this.parseMode = 3;
	}

	// ***************************************//
	// Methods inherited from DefaultHandler
	// ***************************************//

	@Override
	public final void startDocument() {
		// Every mode calls super.startDocument first, so the base setup runs before the DAO is
		// chosen. Modes 1 and 2 start a fresh list for each document, so a reused handler does not
		// carry records over. Mode 0 and the default leave resultData as it was.
		switch(parseMode) {
			case 0 :
				super.startDocument();

				dao = dbHelper.getDao(AccountDetails.class);

				break;
			case 1 :
				super.startDocument();

				dao = dbHelper.getDao(NotesData.class);
				resultData = new ArrayList<NotesData>();

				break;
			case 2 :
				super.startDocument();

				dao = dbHelper.getDao(AttendeeData.class);
				resultData = new ArrayList<AttendeeData>();

				break;
			default :
				super.startDocument();
				dao = new AppInfoDao(context, 1);
				break;
		}
	}

	/** Gets be called on opening tags like: <tag> Can provide attribute(s), when xml was like: <tag
	 * attribute="attributeValue">*/
	@Override
	public final void startElement(String namespaceURI, String localName,
			String qName, Attributes attr) {
		switch(parseMode) {
			case 0 :
				// Only the opening AccountDetails tag matters here. No object is created, so the
				// fields are written onto whatever AccountDetails the caller placed in
				// currentItem.
				if (localName.equals("AccountDetails")) {
					inItem = true;
				}
				break;
			case 1 :
				try {
					// The outer notes container is skipped. Each note tag starts a new NotesData
					// in currentItem; the previous one was already put in the list when its
					// closing tag ran.
					if (!localName.equals("notes")) {
						if (localName.equals("note")) {
							inItem = true;
							currentItem = new NotesData();
						}
					}
				} catch (Exception e) {
					ErrorLogger.error();
				}
				break;
			case 2 :
				try {
					// Tag names are matched case-sensitively, so only Atendee, spelled exactly as
					// here, opens an attendee record; exceptions in this mode are dropped without
					// logging.
					if (!localName.equals("attendeeInformation")) {
						if (localName.equals("Atendee")) {
							inItem = true;
							currentItem = new AttendeeData();
						}
					}
				} catch (Exception e) {
				}
				break;
			default :
				// In this mode resultData holds the app entry itself, and the list it joins lives
				// in currentItem.
				if (!localName.equals("superContainer")) {
					if (localName.equals("app")) {
						inItem = true;
						resultData = new JanusAppData();
					}
				}
				break;
		}
	}

	/** Gets be called on closing tags like: </tag> */
	@Override
	public final void endElement(String namespaceURI, String localName, String qName) {
		switch(parseMode) {
			case 0 :
				// The text is taken and the buffer cleared on every closing tag, containers
				// included, so each field sees only the text gathered since the last reset.
				String tempAccount = buffer.toString();
				buffer.setLength(0);

				// This cast runs for every closing tag, so in mode 0 currentItem must already be
				// an AccountDetails or null when any tag closes.
				AccountDetails currentAccount = (AccountDetails) currentItem;

				if (localName.equals("AccountDetails")) {
					inItem = false;
					// replace our current account details
					if (StringUtils.isEmpty((String) resultData)) {
						try {
							((Dao<AccountDetails, String>) dao).update(currentAccount);
							ErrorLogger.info();
						} catch (SQLException e) {
							ErrorLogger.info();
							ErrorLogger.error();
						}
					}

				} else if (localName.equals("accountErrors")) {
					// Stored as raw text, not decoded like the account fields below.
					resultData = tempAccount;
				} else if (inItem) {
					// Each value is decoded before the switch. The switch matches tag names
					// exactly, so the mixed casing of names such as AccountID, accountCustom1 and
					// profileID must match the feed.
					String currentValue = DeviceInfo.decodeBase64(tempAccount);

					switch(localName) {
						case "AccountID" :
							currentAccount.setAccountID(currentValue);
							break;
						case "AccountEventID" :
							currentAccount.setAccountEventID(currentValue);
							break;
						case "AccountClientID" :
							currentAccount.setAccountClientID(currentValue);
							break;
						case "AccountFirstName" :
							currentAccount.setAccountFirstName(currentValue);
							break;
						case "AccountLastName" :
							currentAccount.setAccountLastName(currentValue);
							break;
						case "AccountCity" :
							currentAccount.setAccountCity(currentValue);
							break;
						case "AccountState" :
							currentAccount.setAccountState(currentValue);
							break;
						case "AccountZip" :
							currentAccount.setAccountZip(currentValue);
							break;
						case "AccountCountry" :
							currentAccount.setAccountCountry(currentValue);
							break;
						case "AccountShareFlag" :
							currentAccount.setAccountShareFlag(currentValue);
							break;
						case "AccountShareFirstName" :
							currentAccount.setAccountShareFirstName(currentValue);
							break;
						case "AccountShareLastName" :
							currentAccount.setAccountShareLastName(currentValue);
							break;
						case "AccountShareEmail" :
							currentAccount.setAccountShareEmail(currentValue);
							break;
						case "AccountShareOrganization" :
							currentAccount.setAccountShareOrganization(currentValue);
							break;
						case "AccountSharePosition" :
							currentAccount.setAccountSharePosition(currentValue);
							break;
						case "AccountShareTelephoneCell" :
							currentAccount.setAccountShareTelephoneCell(currentValue);
							break;
						case "AccountShareTelephoneOffice" :
							currentAccount.setAccountShareTelephoneOffice(currentValue);
							break;
						case "AccountShareWebsite" :
							currentAccount.setAccountShareWebsite(currentValue);
							break;
						case "AccountShareFacebook" :
							currentAccount.setAccountShareFacebook(currentValue);
							break;
						case "AccountShareTwitter" :
							currentAccount.setAccountShareTwitter(currentValue);
							break;
						case "AccountShareBlog" :
							currentAccount.setAccountShareBlog(currentValue);
							break;
						case "AccountShareLinkedIn" :
							currentAccount.setAccountShareLinkedIn(currentValue);
							break;
						case "AccountShareCity" :
							currentAccount.setAccountShareCity(currentValue);
							break;
						case "AccountShareState" :
							currentAccount.setAccountShareState(currentValue);
							break;
						case "AccountShareCountry" :
							currentAccount.setAccountShareCountry(currentValue);
							break;
						case "AccountShareBiography" :
							currentAccount.setAccountShareBiography(currentValue);
							break;
						case "AccountShareDateUpdated" :
							currentAccount.setAccountShareDateUpdated(currentValue);
							break;
						case "AccountDateCreated" :
							currentAccount.setAccountDateCreated(currentValue);
							break;
						case "AccountStatus" :
							currentAccount.setAccountStatus(currentValue);
							break;
						case "accountShareFavFlag" :
							currentAccount.setAccountShareFavFlag(currentValue);
							break;
						case "AccountDateLastLoginApp" :
							currentAccount.setAccountDateLastLoginApp(currentValue);
							break;
						case "AccountDateLastLoginWebsite" :
							currentAccount.setAccountDateLastLoginWebsite(currentValue);
							break;
						case "AccountLoginsApp" :
							currentAccount.setAccountLoginsApp(currentValue);
							break;
						case "AccountLoginsWebsite" :
							currentAccount.setAccountLoginsWebsite(currentValue);
							break;
						case "AccountAppDataStorage" :
							currentAccount.setAccountAppDataStorage(currentValue);
							break;
						case "AccountAppPush" :
							currentAccount.setAccountAppPush(currentValue);
							break;
						case "accountRegID" :
							currentAccount.setAccountRegID(currentValue);
							break;
						case "AccountAccessLevel" :
							currentAccount.setAccountAccessLevel(currentValue);
							break;
						case "accountCustom1" :
							currentAccount.setAccountCustom1(currentValue);
							break;
						case "accountCustom2" :
							currentAccount.setAccountCustom2(currentValue);
							break;
						case "accountCustom3" :
							currentAccount.setAccountCustom3(currentValue);
							break;
						case "accountCustom4" :
							currentAccount.setAccountCustom4(currentValue);
							break;
						case "accountCustom5" :
							currentAccount.setAccountCustom5(currentValue);
							break;
						case "accountCustom6" :
							currentAccount.setAccountCustom6(currentValue);
							break;
						case "accountCustom7" :
							currentAccount.setAccountCustom7(currentValue);
							break;
						case "accountCustom8" :
							currentAccount.setAccountCustom8(currentValue);
							break;
						case "accountCustom9" :
							currentAccount.setAccountCustom9(currentValue);
							break;
						case "accountCustom10" :
							currentAccount.setAccountCustom10(currentValue);
							break;
						case "AccountTelephoneOffice" :
							currentAccount.setAccountTelephoneOffice(currentValue);
							break;
						case "profileID" :
							currentAccount.setProfileID(currentValue);
							break;
						case "accountAssocID" :
							currentAccount.setAccountAssocID(currentValue);
							break;
						case "rosterID" :
							currentAccount.setRosterID(currentValue);
							break;
						case "role" :
							currentAccount.setRole(currentValue);
							break;
						case "roleJson" :
							currentAccount.setRoleJson(currentValue);
							break;
						case "ribbonIDs" :
							currentAccount.setRibbonIDs(currentValue);
							break;
						case "trackIDs" :
							currentAccount.setTrackIDs(currentValue);
							break;
						case "categoryIDs" :
							currentAccount.setCategoryIDs(currentValue);
							break;
						case "lockData" :
							currentAccount.setLockData(currentValue);
							break;
						case "privateBuildCodes" :
							currentAccount.setPrivateBuildCodes(currentValue);
							break;
						case "AccountUCodesMP3" :
							currentAccount.setAccountUCodesMP3(currentValue);
							break;
						case "AccountUCodesPDF" :
							currentAccount.setAccountUCodesPDF(currentValue);
							break;
						case "accountQrCodeBlob" :
							currentAccount.setAccountQrCodeBlob(currentValue);
							break;
						case "AccountAttendeeFlag" :
							currentAccount.setAccountAttendeeFlag(currentValue);
							break;
						case "leadJSON" :
							currentAccount.setLeadJSON(currentValue);
							break;
						case "accountGenderPronouns" :
							currentAccount.setPronouns(currentValue);
							break;

						case "accountShareCompaniesFlag" :
							currentAccount.setAccountShareCompaniesFlag(currentValue);
							break;

						case "privacyConsent" :
							currentAccount.setPrivacyConsent(currentValue);
							// A blank consent also clears the GDPR-signed flag; a non-blank one
							// leaves that flag unchanged.
							if (StringUtils.isBlank(currentValue)) {
								currentAccount.setGdprSigned(false);
							}
							break;

						default :

							// Tags inside a record that match no case are only logged, and their
							// value is dropped.
							ErrorLogger.info();
							break;
					}

				}

				break;

			case 1 :

				try {
					// The same take-and-clear of the buffer as in mode 0, done inside the try so
					// that an error on one tag is logged and endElement still returns normally.
					String tempNotes = buffer.toString();
					buffer.setLength(0);

					// The closing container saves every collected note in one DAO batch;
					// NotesBatchTask receives this handler, whose resultData holds the list.
					if (localName.equals("notes")) {
						((Dao<NotesData, String>) dao).callBatchTasks(new NotesBatchTask(this));

					} else if (localName.equals("note")) {
						// A note joins the list only at its closing tag, so a note whose closing
						// tag never arrives is not saved.
						inItem = false;
						((ArrayList<NotesData>) resultData).add((NotesData) currentItem);

					} else if (inItem) {

						if (localName.equals("notesID")) {
							String tempID = tempNotes;
							tempID = DeviceInfo.decodeBase64(tempID);
							((NotesData) currentItem).setNotesID(tempID);
						}
						else if (localName.equals("notesUNIXstamp")) {
							String tempStamp = tempNotes;
							tempStamp = DeviceInfo.decodeBase64(tempStamp);
							((NotesData) currentItem).setNotesUNIXstamp(tempStamp);
						}
						else if (localName.equals("notesPresentationID")) {
							String tempPID = tempNotes;
							tempPID = DeviceInfo.decodeBase64(tempPID);
							((NotesData) currentItem).setNotesPresentationID(tempPID);
						}
						else if (localName.equals("notesSlideNumber")) {
							String tempSN = tempNotes;
							tempSN = DeviceInfo.decodeBase64(tempSN);
							((NotesData) currentItem).setNotesSlideNumber(tempSN);
						}
						else if (localName.equals("notesText")) {
							String tempText = tempNotes;
							tempText = DeviceInfo.decodeBase64(tempText);
							((NotesData) currentItem).setNotesText(tempText);
						}
						else if (localName.equals("notesBookmark")) {
							String tempBM = tempNotes;
							tempBM = DeviceInfo.decodeBase64(tempBM);
							((NotesData) currentItem).setNotesBookmark(tempBM);
						}
						else if (localName.equals("notesU")) {
							String tempU = tempNotes;
							tempU = DeviceInfo.decodeBase64(tempU);
							((NotesData) currentItem).setNotesU(tempU);
						}
						else if (localName.equals("notesSlideVersion")) {
							((NotesData) currentItem).setVersion(DeviceInfo.decodeBase64(tempNotes));
						}
						else if (localName.equals("notesPresenterID")) {
							((NotesData) currentItem).setPresenterID(DeviceInfo.decodeBase64(tempNotes));
						}
						else {
							// Tags without a dedicated setter go through setProperty with the raw,
							// undecoded text.
							BaseXmlHandler.setProperty((NotesData) currentItem, localName, tempNotes);
						}
					}
				} catch (Exception e) {
					ErrorLogger.error();
				}

				break;

			case 2 :

				try {
					String tempAttendee = buffer.toString();
					// Same buffer handling as the notes mode, but exceptions here are swallowed
					// without logging.
					buffer.setLength(0);

					// The closing container saves the attendee list in one DAO batch through
					// AttendeeBatchTask, which is given this handler.
					if (localName.equals("attendeeInformation")) {
						((Dao<AttendeeData, String>) dao).callBatchTasks(new AttendeeBatchTask(this));

					} else if (localName.equals("Atendee")) {
						inItem = false;
						((ArrayList<AttendeeData>) resultData).add((AttendeeData) currentItem);

					} else if (inItem) {
						if (localName.equals("attendeeID")) {
							((AttendeeData) currentItem).setAttendeeID(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("attendeeChangeToken")) {
							((AttendeeData) currentItem).setAttendeeChangeToken(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("firstName")) {
							((AttendeeData) currentItem).setFirstName(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("lastName")) {
							((AttendeeData) currentItem).setLastName(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("company")) {
							((AttendeeData) currentItem).setCompany(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("email")) {
							((AttendeeData) currentItem).setEmail(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("cellPhone")) {
							((AttendeeData) currentItem).setCellPhone(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("businessPhone")) {
							((AttendeeData) currentItem).setBusinessPhone(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("twitter")) {
							((AttendeeData) currentItem).setTwitter(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("facebook")) {
							((AttendeeData) currentItem).setFacebook(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("position")) {
							((AttendeeData) currentItem).setPosition(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("biography")) {
							((AttendeeData) currentItem).setBiography(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("city")) {
							((AttendeeData) currentItem).setCity(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("state")) {
							((AttendeeData) currentItem).setState(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("country")) {
							((AttendeeData) currentItem).setCountry(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("bookmarked")) {
							((AttendeeData) currentItem).setBookmarked(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("expertizeArea")) {
							((AttendeeData) currentItem).setExpertizeArea(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("status")) {
							((AttendeeData) currentItem).setStatus(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("unixStamp")) {
							((AttendeeData) currentItem).setUnixStamp(DeviceInfo.decodeBase64(tempAttendee));
						} else if (localName.equals("credentials")) {
							((AttendeeData) currentItem).setCredentials(DeviceInfo.decodeBase64(tempAttendee));
						} else {
							// As in the notes mode, unknown tags go to setProperty with the raw,
							// undecoded text.
							BaseXmlHandler.setProperty((AttendeeData) currentItem, localName, tempAttendee);
						}
					}
				} catch (Exception e) {

				}

				break;
			default :

				String currentString = buffer.toString();
				buffer.setLength(0);

				// The closing superContainer saves the list from currentItem in one batch, through
				// the AppInfoDao's inner dao and JanusAppSaver; any exception is ignored.
				if (localName.equals("superContainer")) {
					AppInfoDao appInfoDao = (AppInfoDao) dao;
					try {
						appInfoDao.dao.callBatchTasks(
								new JanusAppSaver(appInfoDao, (ArrayList<JanusAppData>) currentItem));
					} catch (Exception e) {
					}
				} else if (localName.equals("app")) {
					// Appends the finished entry from resultData to the list in currentItem, which
					// therefore has to be an ArrayList set before parsing.
					inItem = false;
					((ArrayList<JanusAppData>) currentItem).add((JanusAppData) resultData);
				} else {
					// Text of any other tag is decoded before inItem is checked, so tags outside
					// an app entry are decoded and then ignored.
					String temp = DeviceInfo.decodeBase64(currentString);
					if (inItem) {
						// Each known tag maps to one setter. unlockCode is the only value
						// lowercased before it is stored, so a decoded "AbC1" becomes "abc1".
						if (localName.equals("eventID")) {
							((JanusAppData) resultData).setEventId(temp);
						}
						else if (localName.equals("clientID")) {
							((JanusAppData) resultData).setClientId(temp);
						}
						else if (localName.equals("event")) {
							((JanusAppData) resultData).setEvent(temp);
						}
						else if (localName.equals("city")) {
							((JanusAppData) resultData).setCity(temp);
						}
						else if (localName.equals("state")) {
							((JanusAppData) resultData).setState(temp);
						}
						else if (localName.equals("country")) {
							((JanusAppData) resultData).setCountry(temp);
						}
						else if (localName.equals("website")) {
							((JanusAppData) resultData).setWebsite(temp);
						}
						else if (localName.equals("dates")) {
							((JanusAppData) resultData).setDates(temp);
						}
						else if (localName.equals("start")) {
							((JanusAppData) resultData).setStart(temp);
						}
						else if (localName.equals("end")) {
							((JanusAppData) resultData).setEnd(temp);
						}
						else if (localName.equals("album")) {
							((JanusAppData) resultData).setAlbum(temp);
						}
						else if (localName.equals("containers")) {
							((JanusAppData) resultData).setContainers(temp);
						}
						else if (localName.equals("containerFlag")) {
							((JanusAppData) resultData).setContainerFlag(temp);
						}
						else if (localName.equals("sunRise")) {
							((JanusAppData) resultData).setSunrise(temp);
						}
						else if (localName.equals("sunSet")) {
							((JanusAppData) resultData).setSunset(temp);
						}
						else if (localName.equals("datesShort")) {
							((JanusAppData) resultData).setDatesShort(temp);
						}
						else if (localName.equals("iconText")) {
							((JanusAppData) resultData).setIconText(temp);
						}
						else if (localName.equals("sandbox")) {
							((JanusAppData) resultData).setIsSandbox(temp);
						}
						else if (localName.equals("unlockCode")) {
							((JanusAppData) resultData).setUnlockCode(temp.toLowerCase());
						}
						else if (localName.equals("datesShortContainers")) {
							((JanusAppData) resultData).setContainerShortDates(temp);
						}
						else if (localName.equals("esHide")) {
							((JanusAppData) resultData).setEventscribeHide(temp);
						}
						else if (localName.equals("eventKey")) {
							((JanusAppData) resultData).setEventKey(temp);
						}
						else if (localName.equals("client")) {
							((JanusAppData) resultData).setClient(temp);
						}
						else {
							// The fallback passes the raw currentString, not the decoded temp, to
							// setProperty.
							BaseXmlHandler.setProperty((JanusAppData) resultData, localName, currentString);
						}
					}
				}
				break;
		}
	}

}
