/*
 * Retrofit endpoint that fetches one page of a ride's chat history as a suspend call.
 */
package api

import chat.ChatHistoryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {
    /**
     * Each headers entry becomes a request header, and a null pointer leaves the pointer parameter
     * out of the URL.
     */
    @GET("api/v1/chat/{rideId}/messages")
    suspend fun getChatMessages(
            @HeaderMap headers: Map<String, String>,
            @Path("rideId") rideId: String,
            @Query("pointer") pointer: Int?
    ): Response<ChatHistoryResponse>
}
