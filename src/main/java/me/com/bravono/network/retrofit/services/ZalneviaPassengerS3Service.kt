/*
 * Declares GET calls for a settings file, English and Arabic translation JSON and an app version,
 * using paths relative to the base URL unless @Url supplies one.
 */
package me.com.bravono.network.retrofit.services

import me.com.bravono.models.ProfileConfigs
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ZalneviaPassengerS3Service {
    /**
     * Relative path, so it resolves under any path already in the base URL.
     */
    @GET("settings/1/configs.json")
    fun getSettingsConfigs(): Call<ProfileConfigs>

    @GET("translations/1/en.json")
    fun getTranslationsEn(): Call<ResponseBody>

    @GET("translations/1/ar.json")
    fun getTranslationsAr(): Call<ResponseBody>

    /**
     * Same file as getSettingsConfigs, as a suspend call returning Response.
     */
    @GET("settings/1/configs.json")
    suspend fun getUserProfileSettings(): Response<ProfileConfigs>

    @GET
    fun getTranslations(@Url path: String): Call<ResponseBody>
    /**
     * Call<String> needs a converter registered that can produce a String.
     */
    @GET
    fun getLatestAppVersion(@Url path: String): Call<String>
}
