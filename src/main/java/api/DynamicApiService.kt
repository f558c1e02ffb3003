/*
 * Declares one Retrofit GET whose whole URL and already-encoded query map come from the caller,
 * returning untyped JSON.
 */
package api

import com.google.gson.JsonElement
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface DynamicApiService {
    @GET
    suspend fun getDynamicService(@Url url: String, @QueryMap(encoded = true) options: Map<String, String>? = null): Response<JsonElement>
}
