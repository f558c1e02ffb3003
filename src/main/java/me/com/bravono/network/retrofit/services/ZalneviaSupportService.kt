/*
 * Declares a suspend Retrofit call that fetches a ride's chat history, with headers supplied on
 * each call.
 */
package me.com.bravono.network.retrofit.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path
import retrofit2.http.Query

import chat.ChatHistoryResponse

interface ZalneviaSupportService {
    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, dropping
     * any base path. A null pointer omits that query.
     */
    @GET("/api/v1/chat/{rideId}/messages")
    suspend fun getChatHistory(
            @HeaderMap headers: Map<String, String>,
            @Path("rideId") riderId: String,
            @Query("pointer") pointer: Int?
    ): Response<ChatHistoryResponse>
}
