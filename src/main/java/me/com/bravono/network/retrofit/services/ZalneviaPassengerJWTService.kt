/*
 * Declares two token endpoints that send no body, only caller-supplied headers, and return
 * SessionTokens inside a Response.
 */
package me.com.bravono.network.retrofit.services

import session.SessionTokens
import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ZalneviaPassengerJWTService {
    /**
     * Refresh and upgrade differ only by path; the caller chooses the headers for each.
     */
    @POST("/customer/refresh-auth-token")
    suspend fun refreshTokens(@HeaderMap headers: Map<String, String>): Response<SessionTokens>

    @POST("/customer/upgrade-token")
    suspend fun generateTokens(@HeaderMap headers: Map<String, String>): Response<SessionTokens>
}
