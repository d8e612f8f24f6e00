/*
 * Parses conference XML into PosterData records through SAX callbacks. startDocument gets the
 * poster DAO and starts an empty list. A posterData start tag creates a new record, and each child
 * end tag inside it passes the element's text through DeviceInfo.decodeBase64 and into the
 * matching setter. A posterData end tag appends the record to the list, and the eventInformation
 * end tag hands a ValueCallable built on this handler to the DAO's callBatchTasks. The
 * inPosterElement flag and currentPoster are the state shared between the start and end callbacks.
 */
package app.poster;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.ValueCallable;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

import app.helpers.DeviceInfo;
import app.log.ErrorLogger;
import xml.BaseXmlHandler;

public final class PosterXmlHandler extends BaseXmlHandler {

    /**
     * Set in startDocument from the inherited dbHelper, so it stays null until the parser has
     * started a document.
     */
    public Dao posterDao;
    /**
     * Replaced each time a posterData element opens. Child values always land on the record that
     * was opened last.
     */
    public PosterData currentPoster;
    /**
     * Holds the finished records, in document order as posterData elements close. It is recreated
     * in startDocument, so each parsed document starts with an empty list.
     */
    public ArrayList posters;

    public PosterXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public final void startDocument() {
        super.startDocument();
        posterDao = dbHelper.getDao(PosterData.class);
        posters = new ArrayList<>();
    }

    // Used to tell us when we are in the posterData tags
    public boolean inPosterElement;

    @Override
    public final void startElement(String uri, String name, String qName, Attributes atts) {
        // Any exception, such as a null local name, is logged and swallowed so the parser keeps
        // going.
        try {
            // Only a posterData start tag has an effect here. eventInformation and field tags open
            // nothing, and field values are applied later in endElement.
            if (!name.equals("eventInformation") && name.equals("posterData")) {
                inPosterElement = true;
                currentPoster = new PosterData();
            }
        } catch (Exception e) {
        	ErrorLogger.error();
        }
    }

    @Override
    public final void endElement(String uri, String name, String qSName) {
        // The inherited buffer is read and then cleared on every end tag, including structural
        // ones, so one element's text does not carry into the next element's value.
        String xmlElementValue = buffer.toString();
        buffer.setLength(0);

        if (name.equals("eventInformation")) {
            // A failure from callBatchTasks or from the callable is logged and does not stop the
            // rest of the parse.
            try {

                // The batch write of all collected posters runs only when eventInformation closes;
                // exceptions here are logged.
                posterDao.callBatchTasks(new ValueCallable(this, 6));
            } catch(Exception e) {
                ErrorLogger.error();
            }
        } else if (name.equals("posterData")) {
            // The flag is cleared first, so any field tags after this point and before the next
            // posterData are ignored.
            inPosterElement = false;
            // A record is added even if none of its fields were set, and two posterData elements
            // with the same id give two entries.
            posters.add(currentPoster);
        } else if (inPosterElement) {

            // The undecoded text is kept because the default branch stores it as is, while every
            // named case gets the decoded value.
            String rawValue = xmlElementValue;
            xmlElementValue = DeviceInfo.decodeBase64(xmlElementValue);

            // Matching is exact and case-sensitive on the local name, so "Title" or "TITLE" falls
            // to the default branch rather than setTitle.
            switch (name) {
                case "badges":
                    currentPoster.setBadges(xmlElementValue);
                    break;
                case "titleSorting":
                    currentPoster.setTitleSorting(xmlElementValue);
                    break;
                case "course":
                    currentPoster.setCourse(xmlElementValue);
                    break;
                case "exists":
                    currentPoster.setExists(xmlElementValue);
                    break;
                // The tag is photoURL while the setter is setPhotoUrl. A separate photo tag feeds
                // setPhoto.
                case "photoURL":
                    currentPoster.setPhotoUrl(xmlElementValue);
                    break;
                case "synchStamp":
                    currentPoster.setSynchStamp(xmlElementValue);
                    break;
                case "bookmarked":
                    currentPoster.setBookmarked(xmlElementValue);
                    break;
                // endUNIX and startUNIX are separate from the end and start tags below. Each value
                // is passed as the decoded string, with no parsing here.
                case "endUNIX":
                    currentPoster.setEndUNIX(xmlElementValue);
                    break;
                case "startUNIX":
                    currentPoster.setStartUNIX(xmlElementValue);
                    break;
                case "number":
                    currentPoster.setNumber(xmlElementValue);
                    break;
                case "numberNumeric":
                    currentPoster.setNumberNumeric(xmlElementValue);
                    break;
                case "authorList":
                    currentPoster.setAuthorList(xmlElementValue);
                    break;
                case "changeToken":
                    currentPoster.setChangeToken(xmlElementValue);
                    break;
                // Several tag names differ from their setters, such as youtube to setYouTube and
                // twithand to setTwitterHand, so searching for a setter name will not find its
                // tag.
                case "youtube":
                    currentPoster.setYouTube(xmlElementValue);
                    break;
                case "twitter":
                    currentPoster.setTwitter(xmlElementValue);
                    break;
                case "twithand":
                    currentPoster.setTwitterHand(xmlElementValue);
                    break;
                case "yellowText":
                    currentPoster.setYellowText(xmlElementValue);
                    break;
                case "blueText":
                    currentPoster.setBlueText(xmlElementValue);
                    break;
                case "redText":
                    currentPoster.setRedText(xmlElementValue);
                    break;

                case "sessionType":
                    currentPoster.setSessionType(xmlElementValue);
                    break;
                // The cell tag goes to setCellPhone.
                case "cell":
                    currentPoster.setCellPhone(xmlElementValue);
                    break;
                case "track":
                    currentPoster.setTrack(xmlElementValue);
                    break;
                case "videoLink":
                    currentPoster.setVideoLink(xmlElementValue);
                    break;
                // harvPresenterID and harvPID are two different tags with two different setters.
                case "harvPresenterID":
                    currentPoster.setHarvPresenterID(xmlElementValue);
                    break;
                case "addedToContacts":
                    currentPoster.setAddedToContacts(xmlElementValue);
                    break;
                case "userName":
                    // userName is stored in the user name field, separate from cell.
                    currentPoster.setUsername(xmlElementValue);
                    break;
                case "speakerBookmarked":
                    currentPoster.setSpeakerBookmarked(xmlElementValue);
                    break;

                case "harvPID":
                    currentPoster.setHarvPID(xmlElementValue);
                    break;

                case "buttons":
                    currentPoster.setButtons(xmlElementValue);
                    break;
                case "handout":
                    currentPoster.setHandout(xmlElementValue);
                    break;

                // fn and ln are tag names used as they stand, each with its own setter.
                case "fn":
                    currentPoster.setFn(xmlElementValue);
                    break;
                case "ln":
                    currentPoster.setLn(xmlElementValue);
                    break;
                case "date":
                    currentPoster.setDate(xmlElementValue);
                    break;
                case "pint":
                    currentPoster.setPint(xmlElementValue);
                    break;
                case "session":
                    currentPoster.setSession(xmlElementValue);
                    break;
                case "name":
                    currentPoster.setName(xmlElementValue);
                    break;
                case "room":
                    currentPoster.setRoom(xmlElementValue);
                    break;
                case "topic":
                    currentPoster.setTopic(xmlElementValue);
                    break;
                case "audio":
                    currentPoster.setAudio(xmlElementValue);
                    break;
                case "audioFile":
                    currentPoster.setAudioFile(xmlElementValue);
                    break;
                // The fb tag goes to setFB.
                case "fb":
                    currentPoster.setFB(xmlElementValue);
                    break;
                case "lin":
                    currentPoster.setLin(xmlElementValue);
                    break;
                case "web2":
                    currentPoster.setWeb2(xmlElementValue);
                    break;

                case "org":
                    currentPoster.setOrg(xmlElementValue);
                    break;
                // setId receives the decoded text as a String, so any conversion happens inside
                // PosterData.
                case "id":
                    currentPoster.setId(xmlElementValue);
                    break;
                case "photo":
                    currentPoster.setPhoto(xmlElementValue);
                    break;
                case "inst":
                    currentPoster.setInst(xmlElementValue);
                    break;
                case "biography":
                    currentPoster.setBiography(xmlElementValue);
                    break;
                case "position":
                    currentPoster.setPosition(xmlElementValue);
                    break;
                case "email":
                    currentPoster.setEmail(xmlElementValue);
                    break;
                case "start":
                    currentPoster.setStart(xmlElementValue);
                    break;
                case "keywords":
                    currentPoster.setKeywords(xmlElementValue);
                    break;
                case "end":
                    currentPoster.setEnd(xmlElementValue);
                    break;
                case "web":
                    currentPoster.setWeb(xmlElementValue);
                    break;
                case "abstract":
                    currentPoster.setAbstract(xmlElementValue);
                    break;
                case "title":
                    currentPoster.setTitle(xmlElementValue);
                    break;
                case "city":
                    currentPoster.setCity(xmlElementValue);
                    break;
                case "state":
                    currentPoster.setState(xmlElementValue);
                    break;
                case "country":
                    currentPoster.setCountry(xmlElementValue);
                    break;
                // A notes element in the XML sets the record's notes field directly at parse time.
                case "notes":
                    currentPoster.setNotes(xmlElementValue);
                    break;

                // Only custom1 through custom5 are listed, so a custom6 tag would reach the
                // default branch with its raw text.
                case "custom1":
                    currentPoster.setCustom1(xmlElementValue);
                    break;
                case "custom2":
                    currentPoster.setCustom2(xmlElementValue);
                    break;
                case "custom3":
                    currentPoster.setCustom3(xmlElementValue);
                    break;
                case "custom4":
                    currentPoster.setCustom4(xmlElementValue);
                    break;
                case "custom5":
                    currentPoster.setCustom5(xmlElementValue);
                    break;

                // The bcf tag feeds setBuildCodeFilter.
                case "bcf":
                    currentPoster.setBuildCodeFilter(xmlElementValue);
                    break;

                // setProperty gets the tag's local name and the raw text, so what happens to an
                // unlisted tag depends entirely on BaseXmlHandler.
                default:
                    // Unknown tags receive the raw, unnormalized text
                    BaseXmlHandler.setProperty(currentPoster, name, rawValue);
                    break;
            }
        }
    }
}
