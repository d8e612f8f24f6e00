/*
 * Declares the Retrofit calls for badge QR posting, poster audio assets and app update info. Each
 * annotation holds an absolute URL, which Retrofit uses instead of the client's base URL. Badge
 * posting returns an RxJava Single, while the two suspend calls return Response so callers can
 * check the HTTP status.
 */
package com.velnevio.mydefaultpname.data

import com.velnevio.mydefaultpname.appUpdate.UpdateData
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.posters.audio.PosterAudioData
import io.reactivex.rxjava3.core.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {

    /**
     * Both values go in the query string; this POST declares no request body.
     */
    @POST("https://www.confhub.example/app/services/badging2021-01.asp")
    fun sendBadgeQRData(
        @Query("badging") badging: String,
        @Query("appTurbo") appTurbo: String
    ): Single<QRBadgeResponse>


    @GET("https://www.confhub.example/app/posters/posterAssets2021-01.asp")
    suspend fun posterAssets(
        @Query("eventID") eventID: String,
        @Query("clientID") clientID: String,
        @Query("accountID") accountID: String,
        @Query("presentationID") presentationID: String
    ): Response<PosterAudioData>

    @GET("https://confhub.example/live/app/appStore/appStore2021-01.asp")
    suspend fun appUpdate(@Query("os") os: String): Response<UpdateData>
}
