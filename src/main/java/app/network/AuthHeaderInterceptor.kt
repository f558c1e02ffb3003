/*
 * Adds client headers to every outgoing OkHttp request by having HeaderManager rebuild it before
 * the chain continues.
 */
package app.network

import me.com.bravono.di.hilt.modules.auth.HeaderManager
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val headerManager: HeaderManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // addClientHeaders returns a builder, so build() is needed before proceeding.
        val modifiedRequest = headerManager.addClientHeaders(request).build()
        return chain.proceed(modifiedRequest)
    }
}
