/*
 * Retrofit API that POSTs eventId, clientId, stationId and encodedString as form-encoded fields to
 * one fixed service path and parses the reply into a KioskBadging.
 */
package com.velnevio.mydefaultpname.qrcodes.printBadge

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface KioskRest {
  @FormUrlEncoded
  @POST("/app/services/kioskBadging2021-01.asp")
  fun getKioskBadgingPrint(
    @Field("eventId") eventId: String,
    @Field("clientId") clientId: String,
    @Field("stationId") stationId: String,
    @Field("encodedString") encodedString: String
  ): Call<KioskBadging>
}
