package me.com.bravono.di.hilt.modules.sslpining

import com.google.gson.Gson
import me.com.bravono.network.retrofit.api.ApiError
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * OkHttp Interceptor that applies the remote SSL pinning configuration to outgoing requests.
 *
 * @property sslConfigs The remote pinning configuration, or null when none is available.
 * @property gson Serializer for the error response payload.
 */
class SSLPinningInterceptor(
    private val sslConfigs: SSLRemoteConfigs?,
    private val gson: Gson
) : Interceptor {

    /**
     * Checks if the request host matches a configured host pattern (supports wildcards).
     * @param host Destination domain host of the request.
     * @param pattern Host pattern defined in the remote configuration.
     * @return True if matching.
     */
    private fun matchesHost(host: String, pattern: String): Boolean {
        // Dots become literal and "*" becomes ".*", so "*.x.y" turns into the regex ".*\.x\.y".
        val escapedPattern = pattern.replace(".", "\\.").replace("*", ".*")
        val regex = Regex(escapedPattern, RegexOption.IGNORE_CASE)
        // The match is unanchored and case-insensitive, so "x.y" also matches "a.x.y" and "X.Y".
        return regex.containsMatchIn(host)
    }

    /**
     * With a null config or WARNING mode this always passes the request through untouched.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val host = request.url.host

        // In ERROR mode only configured hosts may proceed; every other host gets a 403 response.
        if (sslConfigs != null && sslConfigs.mode == SSLRemoteConfigs.Mode.ERROR) {
            // Check if host matches any pinning domain rules.
            val matchesTargetHost = sslConfigs.hosts.any { pattern ->
                matchesHost(host, pattern)
            }

            if (matchesTargetHost) {
                return chain.proceed(request)
            } else {
                val errorMessage = "SSL Pinning failed for $host and fallback is strictly prohibited by remote config."
                val apiError = ApiError(
                    errorValue = ApiError.Error(
                        descriptionValue = errorMessage,
                        messagesValue = ApiError.Error.Messages("Security Policy Violation")
                    ),
                    codeValue = "SSL_PINNING_POLICY_FAIL",
                    messageValue = "Security Policy Violation"
                )
                // This 403 is built locally, so the request never reaches the network. Its body is
                // a serialized ApiError with code SSL_PINNING_POLICY_FAIL, so callers can read it
                // like a server error.
                return Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(403)
                    .message("SSL Policy Violation")
                    .body(gson.toJson(apiError).toResponseBody("application/json".toMediaType()))
                    .build()
            }
        }

        // WARNING mode or no configuration: proceed with the request unchanged.
        return chain.proceed(request)
    }
}
