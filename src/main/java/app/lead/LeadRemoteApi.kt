/*
 * Wraps ApiService calls that send lead scans, profiles, question answers, notes and tags to the
 * server. Most methods pass their arguments straight through, converting item ids to strings and
 * reordering parameters to match the service, then return the service's Single. sendLeadProfile
 * instead builds a field map and an optional photo payload. It hands both to a BackgroundTask run
 * through Single.fromCallable.
 */
package app.lead

import java.util.concurrent.Callable
import android.graphics.Bitmap
import com.bumptech.glide.e_2
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.presentations.BackgroundTask
import com.nostra13.universalimageloader.core.c_2
import image.cache.ImageLoaderFactory
import io.reactivex.rxjava3.core.Single
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import app.image2.ImageLoaderManager

class LeadRemoteApi(val apiService: ApiService) {

    /**
     * Always sends the fixed value "put" between deviceName and action.
     */
    fun sendLeadData(
        eventId: String,
        eventCode: Int,
        accountId: String,
        leadType: Int,
        deviceGuid: String,
        deviceName: String,
        action: Int,
        scannedEventCode: Int,
        leadGuid: String,
        leadDateScanned: String
    ) = apiService.sendLeadDataToServer(
        eventId, eventCode, accountId, leadType,
        deviceGuid, deviceName, "put", action,
        scannedEventCode, leadGuid, leadDateScanned
    )

    /**
     * The photo at profilePhotoPath is loaded synchronously when this method is called, before
     * anyone subscribes, so the call blocks the current thread. Only the callable is deferred.
     */
    fun sendLeadProfile(
        leadId: String?, eventId: String?, sponsorId: String?,
        firstName: String?, lastName: String?, title: String?,
        company: String?, country: String?, cellPhone: String?,
        officePhone: String?, email: String?, biography: String?,
        linkedIn: String?, facebook: String?, twitter: String?, website: String?,
        city: String?, state: String?, pronouns: String?,
        photoDeleteFlag: String, profilePhotoPath: String?
    ): Single<Boolean> {
        // Read later by the background task, so it is handed over as a reference: first the
        // loaded bitmap, then the bytes made from it.
        val temp = Ref.ObjectRef<Any?>()
        val imageLoaderManager: ImageLoaderManager =
            ImageLoaderFactory.getFactory(0)
        val displayOptions: c_2 = imageLoaderManager.displayOptions
        val imageLoader = imageLoaderManager.imageLoader
        temp.element = imageLoader.loadImageSync(profilePhotoPath, displayOptions.toDisplayImageOptions())

        // If loading returned null, temp stays null and no photo value is handed on. Otherwise the
        // bitmap is replaced by what e_2.k returns for it, BUFFER and MAX_WIDTH.
        if (temp.element != null) {
            val BUFFER: Int = 1000000
            val MAX_WIDTH: Int = 3200
            val uploadImage: Bitmap? = temp.element as Bitmap?
            temp.element = e_2.k(uploadImage, BUFFER, MAX_WIDTH)
        }

        // Keys are the server's field names. Null arguments are stored as null values rather than
        // left out of the map.
        val fields: MutableMap<String?, String?> = HashMap()
        fields.put("leadID", leadId)
        fields["eventID"] = eventId
        fields["exhibitorID"] = sponsorId
        fields["firstname"] = firstName
        fields["lastname"] = lastName
        fields["position"] = title
        fields["org"] = company
        fields["city"] = city
        fields["state"] = state
        fields["country"] = country
        fields["cellphone"] = cellPhone
        fields["officephone"] = officePhone
        fields["email"] = email
        fields["biography"] = biography
        fields["linkedin"] = linkedIn
        fields["facebook"] = facebook
        fields["twitter"] = twitter
        fields["website"] = website
        fields["pronouns"] = pronouns
        fields["PhotoDeleteFlag"] = photoDeleteFlag

        // BackgroundTask receives 6, the field map and the reference. Single.fromCallable runs its
        // call only on subscription, and again on each later subscription.
        @Suppress("UNCHECKED_CAST")
        return io.reactivex.rxjava3.core.Single.fromCallable<Boolean>(
            BackgroundTask(
                6, fields, temp
            ) as Callable<Boolean>
        )
    }

    /**
     * itemId is sent as its decimal string, and leadId moves to the first argument.
     */
    fun sendQuestions(
        itemId: Int,
        userType: Int,
        leadId: String,
        eventId: String,
        answerJson: String,
        deviceGuid: String
    ): Single<ResponseBody> = apiService.sendQuestionsDataToServer(
        leadId, eventId, itemId.toString(), userType, answerJson, deviceGuid
    )


    /**
     * Uses the same mapping as sendQuestions: noteId becomes a string and leadId goes first.
     */
    fun saveNotes(
        noteId: Int,
        userType: Int,
        leadId: String,
        eventId: String,
        notes: String,
        deviceGuid: String
    ): Single<ResponseBody> = apiService.updateNotes(
        leadId, eventId, noteId.toString(), userType, notes, deviceGuid
    )

    /**
     * Tags travel as one string, in the same argument order as notes.
     */
    fun saveTags(
        itemId: Int,
        userType: Int,
        leadId: String,
        eventId: String,
        actionTags: String,
        deviceGuid: String
    ): Single<ResponseBody> = apiService.updateTags(
        leadId, eventId, itemId.toString(), userType, actionTags, deviceGuid
    )


}
