/*
 * Sends each request with logged-in API headers. When the server answers 498 or 422, it refreshes
 * tokens through TokenManager and sends the request once more with freshly read headers. A 498
 * asks for a refresh-token exchange and a 422 for a new session token. The retried response is
 * returned whatever its code.
 */
package me.com.bravono.di.hilt.modules.auth

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(
    private val tokenManager: TokenManager,
    private val headerManager: HeaderManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = headerManager.addApiHeaders(chain.request()).build()
        var response = chain.proceed(request)

        when {
            isTokenExpired(response) -> {
                // The first response is closed before proceeding again so that its body and
                // connection are released.
                response.close()
                response = retryWithTokens(
                    chain = chain,
                    type = TokenRequestType.TOKEN_EXPIRED
                )
            }
            isUnprocessable(response) -> {
                response.close()
                response = retryWithTokens(
                    chain = chain,
                    type = TokenRequestType.TOKEN_MISSING
                )
            }
        }

        return response
    }

    private fun retryWithTokens(
        chain: Interceptor.Chain,
        type: TokenRequestType
    ): Response {
        tokenManager.refreshTokens(type)

        // Rebuilds from chain.request(), the request as it entered this interceptor, so the
        // headers are read again after the refresh has stored new tokens.
        val newRequest = headerManager
            .addApiHeaders(chain.request())
            .build()

        return chain.proceed(newRequest)
    }

    private fun isTokenExpired(response: Response): Boolean {
        return response.code == 498
    }

    private fun isUnprocessable(response: Response): Boolean {
        return response.code == 422
    }

    enum class TokenRequestType { TOKEN_EXPIRED, TOKEN_MISSING }
}
