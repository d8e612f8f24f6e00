/*
 * Retrofit converter factory that forwards both body directions to one GsonConverterFactory, built
 * from NetworkClients.createGson() when this factory is created.
 */
package converter

import app.di.NetworkClients
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/**
 * Converts request and response bodies to and from JSON with the app's Gson setup.
 */
class JsonConverterFactory : Converter.Factory() {

    private val gson = GsonConverterFactory.create(NetworkClients.createGson())

    /**
     * Gson's factory accepts every type, so Retrofit stops at this factory and never asks
     * factories added after it.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? = gson.responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? = gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
