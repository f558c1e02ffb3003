/*
 * Copies each outgoing request with its headers replaced by AuthToken's bearer header, then passes
 * it down the chain.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val request =
            original.newBuilder()
                .headers(AuthToken.authHeaders)
                .build()

        return chain.proceed(request)
    }
}
