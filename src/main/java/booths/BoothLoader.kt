/*
 * Booth elements pass through to AppUserXmlHandler. While a speaker is open, its child tags are
 * taken here instead and set as fields, and closed speakers are collected in speakers. When the
 * root closes, the collected list is written in one batch before the parent's own end handling
 * runs.
 */
package booths

import android.content.Context
import app.helpers.DeviceInfo
import com.velnevio.mydefaultpname.appusers.AppUserXmlHandler
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData
import com.velnevio.mydefaultpname.conference.Conference
import org.xml.sax.Attributes
import s5.AppInfoDao
import s5.BoothSpeakerUpdateTask
import java.sql.SQLException

/**
 * SAX handler of the exhibitor feed (exhibitorInformation>boothData): the event's booths, stored
 * as the app user feed stores its records; and the booths' speakers (exhibitorInformation>boothSpeakerData,
 * BoothSpeakerData's field names), stored by BoothSpeakerUpdateTask at the root's end tag.
 */
class BoothLoader(context: Context, conference: Conference) : AppUserXmlHandler(context, conference, 3) {

    private val speakers = ArrayList<BoothSpeakerData>()
    /**
     * Non-null only between a boothSpeakerData start and end tag.
     */
    private var speaker: BoothSpeakerData? = null

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes?) {
        // The parent sees every start tag, including speaker ones.
        super.startElement(uri, localName, qName, attributes)
        if (localName == "boothSpeakerData") {
            speaker = BoothSpeakerData().also {
                // The event and client ids are stamped when the record opens, before its fields
                // arrive.
                setProperty(it, "appEventID", conference.eventId)
                setProperty(it, "appClientID", conference.clientId)
            }
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        val record = speaker
        when {
            localName == "boothSpeakerData" -> {
                // Set by the matching start tag, so it is non-null here.
                speakers.add(record!!)
                speaker = null
            }
            // Field text arrives Base64-encoded and is set under the tag's own name; these tags
            // never reach the parent.
            record != null -> setProperty(record, localName, DeviceInfo.decodeBase64(buffer.toString()))
            else -> {
                if (localName == "exhibitorInformation") {
                    val database = AppInfoDao(context, 0)
                    try {
                        database.dao.callBatchTasks(BoothSpeakerUpdateTask(database, speakers))
                    } catch (e: SQLException) {
                        // The stored speakers stay as they were.
                    }
                }
                /**
                 * The root's end still reaches the parent after the speakers are stored.
                 */
                super.endElement(uri, localName, qName)
            }
        }
        // Cleared after every end tag, so one element's text does not run into the next.
        buffer.setLength(0)
    }
}
