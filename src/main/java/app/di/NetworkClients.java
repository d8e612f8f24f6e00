/*
 * Builds the Gson and Retrofit instances for network calls. Boolean and integer adapters are
 * registered, and an exclusion strategy drops ORMLite foreign collections. Retrofit uses that Gson
 * as its converter, the static application HTTP client and the given base URL.
 */
package app.di;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.network.BooleanAsIntAdapter;
import com.velnevio.mydefaultpname.network.IntAsBooleanAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class NetworkClients {
    public static Gson createGson() {
        BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
        IntAsBooleanAdapter intAsBooleanAdapter = new IntAsBooleanAdapter();
        // Each adapter is registered for both the boxed and the primitive type, because Gson looks
        // up Boolean.class and Boolean.TYPE separately.
        return new GsonBuilder().setExclusionStrategies(new GsonExclusionStrategy()).registerTypeAdapter(Boolean.class, booleanAsIntAdapter).registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter).registerTypeAdapter(Integer.class, intAsBooleanAdapter).registerTypeAdapter(Integer.TYPE, intAsBooleanAdapter).create();
    }

    public static Retrofit createRetrofit(String str) {
        // The base URL comes from the caller; Retrofit's builder throws IllegalArgumentException
        // when the URL's path does not end in a slash.
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(createGson())).client(EventScribeApplication.httpClient).baseUrl(str).build();
    }
}
