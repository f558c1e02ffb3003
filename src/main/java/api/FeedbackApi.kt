package api

import me.com.bravono.models.RevampedRating
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * Ride feedback calls. The path has no leading slash, so it resolves under the base URL path.
 */
interface FeedbackApi {
    @POST("ratings")
    fun submitRating(
        @HeaderMap headers: Map<String, String>,
        @Body revampedRating: RevampedRating
    ): Call<ResponseBody>
}
