/*
 * Declares the Retrofit endpoints for licenses, lead lists, per-lead field pushes and profile
 * upload, each returning an RxJava Single that makes its call when subscribed and emits once.
 * Query-style methods put every argument in the URL. The rating, notes, tags and questions pushes
 * send form fields and return the raw ResponseBody, so callers such as LeadResponseMapper can
 * inspect the reply text.
 */
package com.velnevio.mydefaultpname.architecture.data.network.rest

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse

import d4.PronounsFocusListener

import io.reactivex.rxjava3.core.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface ApiService {
    /**
     * The reply is parsed into VelriVikLicenseResponse, which LeadResponseMapper mode 1 turns into
     * a license entity or an error.
     */
    @GET("app/velriVik/licenseDocking2021-01.asp")
    fun getLicense(@Query("eventID") eventId: String, @Query("exhibitorID") exhibitorId: Int, @Query("accountID") accountId: String, @Query("staffID") staffId: Int, @Query("deviceGUID") deviceGuid: String, @Query("deviceType") deviceType: String, @Query("method") method: String): Single<VelriVikLicenseResponse>

    /**
     * Shares the path and parameters of getLicense but is sent as POST, with all values still in
     * the query string rather than a body.
     */
    @POST("app/velriVik/licenseDocking2021-01.asp")
    fun relinquishLicense(@Query("eventID") eventId: String, @Query("exhibitorID") exhibitorId: Int, @Query("accountID") accountId: String, @Query("staffID") staffId: Int, @Query("deviceGUID") deviceGuid: String, @Query("deviceType") deviceType: String, @Query("method") method: String): Single<VelriVikLicenseResponse>

    /**
     * Because this URL is absolute, Retrofit ignores the base URL for this call only.
     */
    @GET("https://reqres.in/api/users")
    fun getUsers(@Query("page") page: String): Single<UserResponse>

    /**
     * Exhibitor and staff IDs are Ints here, while the form pushes below take exhibitorID as a
     * String.
     */
    @PronounsFocusListener
    @GET("app/velriVik/leadDocking2023-03.asp")
    fun getLeadList(@Query("eventID") eventId: String, @Query("clientID") clientId: String, @Query("exhibitorID") exhibitorId: Int, @Query("staffID") staffId: Int, @Query("deviceGUID") deviceGuid: String): Single<LeadListResponse>

    /**
     * FormUrlEncoded sends each Field as a form-encoded body entry, and Retrofit requires at least
     * one Field, which each of the four pushes has.
     */
    @POST("app/velriVik/ratingPush2023-03.asp")
    @FormUrlEncoded
    fun saveRatings(@Field("leadID") leadId: String, @Field("eventID") eventId: String, @Field("exhibitorID") exhibitorId: String, @Field("staffID") staffId: Int, @Field("leadStars") leadStars: Int, @Field("deviceGUID") deviceGuid: String): Single<ResponseBody>

    /**
     * The raw ResponseBody reply is checked for its success text by LeadResponseMapper mode 2.
     */
    @POST("app/velriVik/notesPush2023-03.asp")
    @FormUrlEncoded
    fun updateNotes(@Field("leadID") leadId: String, @Field("eventID") eventId: String, @Field("exhibitorID") exhibitorId: String, @Field("staffID") staffId: Int, @Field("notes") notes: String, @Field("deviceGUID") deviceGuid: String): Single<ResponseBody>

    /**
     * The Kotlin parameter is tag, but the form field name is tags; LeadResponseMapper's default
     * branch reads the reply.
     */
    @POST("app/velriVik/tagPush2023-03.asp")
    @FormUrlEncoded
    fun updateTags(@Field("leadID") leadId: String, @Field("eventID") eventId: String, @Field("exhibitorID") exhibitorId: String, @Field("staffID") staffId: Int, @Field("tags") tag: String, @Field("deviceGUID") deviceGuid: String): Single<ResponseBody>

    /**
     * answerJson goes out as a single form field that holds already serialized JSON;
     * LeadResponseMapper mode 3 reads the reply.
     */
    @POST("app/velriVik/questionPush2023-03.asp")
    @FormUrlEncoded
    fun sendQuestionsDataToServer(@Field("leadID") leadId: String, @Field("eventID") eventId: String, @Field("exhibitorID") exhibitorId: String, @Field("staffID") staffId: Int, @Field("answersJson") answerJson: String, @Field("deviceGUID") deviceGuid: String): Single<ResponseBody>

    /**
     * leadAccountId is sent under the query name accountIDuser, separate from the scanning
     * account's accountID.
     */
    @POST("app/velriVik/leadPush2021-01.asp")
    fun sendLeadDataToServer(@Query("eventID") eventId: String, @Query("exhibitorID") exhibitorId: Int, @Query("accountID") accountId: String, @Query("staffID") staffId: Int, @Query("deviceGUID") deviceGuid: String, @Query("deviceType") deviceType: String, @Query("method") method: String, @Query("accountIDuser") leadAccountId: Int, @Query("licenseID") licenseId: Int, @Query("leadGUID") leadGuid: String, @Query("leadDateScanned") leadDateScanned: String): Single<LeadSubmittedResponse>

    /**
     * Each RequestBody becomes a named multipart part; the image part carries its own name and
     * headers, so its Part annotation takes no name.
     */
    @POST("app/velriVik/profilePush2021-01.asp")
    @Multipart
    fun sendLeadProfileData(
        @Part("leadID") leadId: RequestBody,
        @Part("eventID") eventId: RequestBody,
        @Part("exhibitorID") exhibitorId: RequestBody,
        @Part("firstname") firstName: RequestBody,
        @Part("lastname") lastName: RequestBody,
        @Part("position") position: RequestBody,
        @Part("org") org: RequestBody,
        @Part("city") city: RequestBody,
        @Part("state") state: RequestBody,
        @Part("country") country: RequestBody,
        @Part("cellphone") cellPhone: RequestBody,
        @Part("officephone") officePhone: RequestBody,
        @Part("email") email: RequestBody,
        @Part("biography") biography: RequestBody,
        @Part("linkedin") linkedin: RequestBody,
        @Part("facebook") facebook: RequestBody,
        @Part("twitter") twitter: RequestBody,
        @Part("website") website: RequestBody,
        @Part("PhotoDeleteFlag") photoDeleteFlag: RequestBody,
        @Part image: MultipartBody.Part): Single<String>

}
