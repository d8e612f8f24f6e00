/*
 * Retrofit interface fetching the Janus JSON with GET, passing version, os and cid as query
 * parameters.
 */
package com.velnevio.mydefaultpname.janus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface JanusRester {
    @GET("/app/janus/Janus2022-01.asp")
    Call<JanusJson> getJanusJson(@Query("version") String version, @Query("os") String os, @Query("cid") String cid);
}
