package me.com.bravono.di.hilt.modules.auth

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds the default headers to each request
 */
class HeaderInterceptor(private val headerManager: HeaderManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Same-named request headers are replaced by the default ones, not appended.
        return chain.proceed(headerManager.addDefaultHeaders(request).build())
    }

}
