package api

import retrofit2.Response
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import session.SessionTokens

/**
 * Neither call sends a body. Per-call headers carry the credentials.
 */
interface JwtService {
    @POST("/customer/refresh-auth-token")
    suspend fun fetchRefreshToken(@HeaderMap headers: Map<String, String>): Response<SessionTokens>

    @POST("/customer/upgrade-token")
    suspend fun fetchSessionToken(@HeaderMap headers: Map<String, String>): Response<SessionTokens>
}
