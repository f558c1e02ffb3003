package api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** Downloads a translations file from the full URL that the remote configuration gives. */
interface TranslationApi {
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>
}
