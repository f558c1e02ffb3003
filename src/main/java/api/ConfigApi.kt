package api

import me.com.bravono.models.ProfileConfigs
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Static configuration files. A relative url resolves against the base URL, while a full URL
 * replaces it.
 */
interface ConfigApi {
    @GET("settings/1/configs.json")
    fun getConfig(): Call<ProfileConfigs>

    @GET
    fun getUrlContent(@Url url: String): Call<String>
}
