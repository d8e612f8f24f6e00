/*
 * Declares a Retrofit call that fetches a HomeScreenGrid from a caller-given, unencoded relative
 * path.
 */
package com.velnevio.mydefaultpname.home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface HomeScreenDownloaderRester {

	
	@GET("{path}")
	Call<HomeScreenGrid> getHomeScreenGrid(@Path(value = "path", encoded = true) String path);
	
}
