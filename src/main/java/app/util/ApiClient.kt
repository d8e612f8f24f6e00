package app.util

import okhttp3.MultipartBody.Part as MultipartPart
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.network.MultipartBodyHack
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.MultipartBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okio.ByteString.Companion.encodeUtf8
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * API client for making HTTP requests to the backend.
 * 
 * Features:
 * - Multipart form upload with an optional file part
 * - URL-encoded form POST
 * - Media upload (JPEG, PNG, M4A)
 * 
 * **Usage example:**
 * ```kotlin
 * // Simple POST
 * val response = ApiClient.postForm(url, formData)
 * 
 * // Media upload
 * val success = ApiClient.uploadMedia(url, fields, imageBytes, 0)
 * 
 * // Multipart upload
 * val success = ApiClient.postMultipart(url, fields, header, body)
 * ```
 */
object ApiClient {

    /**
     * These values are computed and thrown away; only octetStreamType is kept.
     */
    init {
        "image/png".toMediaType()
        "image/jpeg".toMediaType()
        "audio/mpeg".toMediaType()
    }

    // region Media Types

    /** Media type used for file uploads. */
    @JvmField
    val octetStreamType = "application/octet-stream".toMediaType()

    // endregion

    // region Multipart Configuration

    /** Multipart boundary string. */
    @JvmField
    val boundary: String = "14737809831466499882746641449"

    // endregion

    // region HTTP Methods

    /**
     * Posts a form to the specified URL.
     * 
     * @param url The target URL
     * @param content Form data as URL-encoded string
     * @return Response body as string, or an empty string on failure
     */
    @JvmStatic
    fun postForm(url: String, content: String): String {
        var result = ""
        val httpClient = EventScribeApplication.httpClient

        val requestUrl = url
        val client = httpClient
        val requestBuilder = Request.Builder()
        requestBuilder.url(requestUrl)
        // The content is sent as given; callers must URL-encode it first.
        val body = RequestBody.create("application/x-www-form-urlencoded".toMediaType(), content)
        requestBuilder.method("POST", body)
        val request = requestBuilder.build()

        try {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))

            if (response.isSuccessful) {
                val `is`: InputStream = response.body!!.byteStream()
                // Reads one byte at a time and decodes the collected bytes as UTF-8 text.
                var chars = `is`.read()
                val sb = ByteArrayOutputStream()
                while (chars != -1) {
                    sb.write(chars)
                    chars = `is`.read()
                }
                result = sb.toString("UTF-8")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    // endregion

    // region Media Upload

    /**
     * Uploads media file to the specified URL.
     * 
     * The file part is sent as JPEG, M4A or PNG depending on [fileType].
     * 
     * @param url The upload endpoint URL
     * @param fields Form fields to include
     * @param mediaContent File content as byte array (null or empty for fields-only)
     * @param fileType File type identifier: 0=JPEG image, 2=M4A audio, anything else=PNG image
     * @return `true` if upload successful, `false` otherwise
     */
    @JvmStatic
    fun uploadMedia(url: String, fields: HashMap<String, String?>, mediaContent: ByteArray?, fileType: Int): Boolean {
        var fileHeader: Headers? = null
        var fileBody: RequestBody? = null

        // A null or empty array sends only the fields; postMultipart then throws if no field has a
        // value either.
        if (mediaContent != null && mediaContent.size > 0) {
            var fileType2 = ""
            val fileName = "zzz"
            if (fileType == 0) {
                fileType2 = "jpg"
                // Every file type is sent as application/octet-stream; only the file extension
                // differs. For example, fileType 2 gives the name "zzz.m4a".
                fileBody = RequestBody.create(octetStreamType, mediaContent)
            } else if (fileType == 2) {
                fileType2 = "m4a"
                fileBody = RequestBody.create(octetStreamType, mediaContent)
            } else {
                fileType2 = "png"
                fileBody = RequestBody.create(octetStreamType, mediaContent)
            }

            // The server reads the file from the part named UploadSlot1.
            val fileHeaderText = "form-data; name=\"UploadSlot1\"; filename=\"$fileName.$fileType2\""
            fileHeader = headersOf("Content-Disposition", fileHeaderText)
        }

        return postMultipart(url, fields, fileHeader, fileBody)
    }

    /**
     * Posts multipart form data to the specified URL.
     * 
     * Fields with a null value are skipped.
     * 
     * @param url The target URL
     * @param fields Form fields to include
     * @param fileHeader Optional file part header
     * @param fileBody Optional file part body
     * @return `true` if the request succeeds and the response contains the expected marker, `false` otherwise
     */
    @JvmStatic
    fun postMultipart(url: String, fields: HashMap<String, String?>, fileHeader: Headers?, fileBody: RequestBody?): Boolean {
        val parts = ArrayList<MultipartPart>()
        val boundaryBytes = boundary.encodeUtf8()
        val formType = MultipartBody.FORM
        // These checks throw before any request is made if the form type is not a multipart type.
        if (formType == null) {
            throw NullPointerException("type == null")
        }
        if (formType.type != "multipart") {
            throw IllegalArgumentException("multipart != $formType")
        }

        // Add form fields
        for (field in fields.entries) {
            val fieldValue = field.value
            if (fieldValue != null) {
                val key: String? = field.key
                // The field part is created without a media type.
                val part = RequestBody.create(null, fieldValue)
                if (key == null) {
                    throw NullPointerException("name == null")
                }
                val fieldHeader = StringBuilder("form-data; name=")
                // The key goes through appendQuotedString, which quotes it for the header.
                MultipartBodyHack.appendQuotedString(fieldHeader, key)
                parts.add(MultipartPart.create(headersOf("Content-Disposition", fieldHeader.toString()), part))
            }
        }
        // A file part is added only when both the header and the body are present.
        if (fileBody != null && fileHeader != null) {
            parts.add(MultipartPart.create(fileHeader, fileBody))
        }

        val requestBuilder = Request.Builder()
        requestBuilder.addHeader("Connection", "Keep-Alive")
        requestBuilder.url(url)

        // Fails when every field is null and there is no file part.
        if (parts.isEmpty()) {
            throw IllegalStateException("Multipart body must have at least one part.")
        }
        val multipartBody = MultipartBodyHack(boundaryBytes, formType, parts)
        requestBuilder.method("POST", multipartBody)
        val request = requestBuilder.build()

        val httpClient = EventScribeApplication.httpClient

        try {
            val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

            // Success means a 2xx status and a body that contains "Brambleton". The equality check
            // is covered by the contains check.
            if (response.isSuccessful) {
                val responseBody = response.body!!.string()
                val aux = "Brambleton"
                val auxResponse = responseBody
                if (aux == auxResponse) {
                    return true
                }

                if (auxResponse.contains(aux)) {
                    return true
                }
            }
        } catch (e: IOException) { }

        return false
    }

    // endregion

}
