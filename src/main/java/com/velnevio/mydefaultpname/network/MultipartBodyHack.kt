/*
 * Serializes a list of ready multipart parts with a caller-chosen boundary, and reports the given
 * media type with that boundary appended. For each part, writeTo writes a "--" boundary line, the
 * part's headers, its Content-Type and, when known, its Content-Length, a blank line, the body and
 * a CRLF; the closing boundary ends with "--". appendQuotedString helps build quoted header values
 * such as part names.
 */
package com.velnevio.mydefaultpname.network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * A multipart request body built from a boundary and ready parts, written out as OkHttp's own
 * multipart body does; its length is not computed in advance.
 */
class MultipartBodyHack(
    private val boundary: ByteString,
    type: MediaType,
    private val parts: List<MultipartBody.Part>
) : RequestBody() {

    /**
     * e.g. type "multipart/form-data" and boundary "abc" give "multipart/form-data; boundary=abc".
     */
    private val contentType = "$type; boundary=${boundary.utf8()}".toMediaType()

    override fun contentType(): MediaType = contentType

    override fun writeTo(sink: BufferedSink) {
        for (part in parts) {
            sink.write(DASHDASH).write(boundary).write(CRLF)
            val headers = part.headers
            if (headers != null) {
                for (i in 0 until headers.size) {
                    sink.writeUtf8(headers.name(i)).write(COLONSPACE).writeUtf8(headers.value(i)).write(CRLF)
                }
            }
            val partType = part.body.contentType()
            if (partType != null) {
                sink.writeUtf8("Content-Type: ").writeUtf8(partType.toString()).write(CRLF)
            }
            val length = part.body.contentLength()
            // -1 means the part does not know its length, so the header is left out.
            if (length != -1L) {
                sink.writeUtf8("Content-Length: ").writeDecimalLong(length).write(CRLF)
            }
            // The blank line ends the part's headers; the CRLF after the body separates it from
            // the next boundary.
            sink.write(CRLF)
            part.body.writeTo(sink)
            sink.write(CRLF)
        }
        sink.write(DASHDASH).write(boundary).write(DASHDASH).write(CRLF)
    }

    companion object {
        private val COLONSPACE = ": ".encodeUtf8()
        private val CRLF = "\r\n".encodeUtf8()
        private val DASHDASH = "--".encodeUtf8()

        /**
         * Appends the key in double quotes, escaping newlines and quotes so that it cannot end the
         * header value early.
         */
        @JvmStatic
        fun appendQuotedString(builder: StringBuilder, key: String) {
            // e.g. the key a"b is written as "a%22b".
            builder.append('"')
            for (ch in key) {
                when (ch) {
                    '\n' -> builder.append("%0A")
                    '\r' -> builder.append("%0D")
                    '"' -> builder.append("%22")
                    else -> builder.append(ch)
                }
            }
            builder.append('"')
        }
    }
}
