/*
 * forUrl inspects the address once, and XmlDownload.download then makes a blocking call on the
 * application's shared OkHttp client and streams the body straight into a fresh SAX parser, so the
 * handler gets events as data arrives. The response is closed by use on every path, and one shared
 * instance sits in the companion.
 */
package download

import com.velnevio.mydefaultpname.EventScribeApplication
import okhttp3.Request
import okhttp3.RequestBody
import org.xml.sax.InputSource
import org.xml.sax.helpers.DefaultHandler
import java.io.IOException
import java.util.zip.ZipInputStream
import javax.xml.parsers.SAXParserFactory

/**
 * Fetches an event-server XML reply and feeds it to a SAX handler that stores it. forUrl picks the
 * reader for an address: a .zip address is read from its first entry, any other as plain XML.
 */
class DownloadHelper {

    /**
     * The query string is dropped and case is ignored: a/B.ZIP?x=1 counts as zipped, while
     * a.zip.xml does not.
     */
    fun forUrl(url: String): XmlDownload =
        XmlDownload(url.substringBefore('?').lowercase().endsWith(".zip"))

    class XmlDownload(private val zipped: Boolean) {

        /**
         * GETs url, or POSTs body when one is given, and parses the reply with handler. False when
         * the server cannot be reached, answers with an error or sends no readable XML.
         */
        fun download(url: String, handler: DefaultHandler, body: RequestBody?): Boolean {
            val builder = Request.Builder().url(url)
            if (body != null) {
                builder.post(body)
            }
            return try {
                EventScribeApplication.httpClient.newCall(builder.build()).execute().use { response ->
                    if (!response.isSuccessful) {
                        return false
                    }
                    val reader = SAXParserFactory.newInstance().newSAXParser().xmlReader
                    reader.contentHandler = handler
                    if (zipped) {
                        val zip = ZipInputStream(response.body!!.byteStream())
                        // Only the first entry is parsed; a zip with no entries returns false.
                        if (zip.nextEntry == null) {
                            return false
                        }
                        reader.parse(InputSource(zip))
                    } else {
                        reader.parse(InputSource(response.body!!.charStream()))
                    }
                    true
                }
            } catch (e: IOException) {
                false
            } catch (e: org.xml.sax.SAXException) {
                false
            }
        }
    }

    companion object {
        @JvmField
        val instance = DownloadHelper()
    }
}
