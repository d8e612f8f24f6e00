/*
 * Builds one ConfigInfo from SAX events and stores it as the event's only config row. startElement
 * clears the shared text buffer on every tag and starts a fresh ConfigInfo at configInfo.
 * endElement takes the buffered text of each child, decodes it from Base64 and sets the matching
 * field. The closing configInfo tag deletes the rows for the conference's client and event ids,
 * then inserts the new one.
 */
package com.velnevio.mydefaultpname.config

import android.content.Context
import app.helpers.DeviceInfo
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.conference.Conference
import org.xml.sax.Attributes
import xml.BaseXmlHandler

/**
 * SAX handler of the event info reply in XML (eventInfo>configInfo), the form of the JSON that
 * FavoritesSyncPresenter(2) reads: each element of configInfo carries one ConfigInfo value in
 * Base64, named as in the JSON. At its end tag the event's stored config is replaced.
 */
class ConfigSyncTask(context: Context, conference: Conference) : BaseXmlHandler(context, conference) {

    /**
     * Null outside a configInfo element, so child values read before it starts or after it ends
     * are dropped.
     */
    var config: ConfigInfo? = null

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes?) {
        buffer.setLength(0)
        if (localName == "configInfo") {
            config = ConfigInfo()
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        val value = buffer.toString()
        buffer.setLength(0)
        val info = config ?: return
        if (localName == "configInfo") {
            @Suppress("UNCHECKED_CAST")
            val dao = dbHelper.getDao(ConfigInfo::class.java) as Dao<ConfigInfo, Long>
            val deleteBuilder = dao.deleteBuilder()
            // Deleting first keeps at most one stored config for each client and event pair.
            deleteBuilder.where().eq("appClientID", conference.clientId).and().eq("appEventID", conference.eventId)
            dao.delete(deleteBuilder.prepare())
            info.appClientID = conference.clientId
            info.appEventID = conference.eventId
            dao.create(info)
            config = null
        } else {
            setProperty(info, fieldName(localName), DeviceInfo.decodeBase64(value))
        }
    }

    /** The ConfigInfo field that the JSON names [element], through its SerializedName if it has one. */
    private fun fieldName(element: String): String =
        ConfigInfo::class.java.declaredFields
            .firstOrNull { it.getAnnotation(SerializedName::class.java)?.value == element }?.name ?: element
}
