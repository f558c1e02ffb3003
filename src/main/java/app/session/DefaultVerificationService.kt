/*
 * Turns the outcome of a verification request into a single result passed to onResult: a freshly
 * parsed success, a cached success, or a Failure. onSuccess reads the JSON body, schedules a purge
 * when asked, and rejects status=false. It then parses settings, upload target and metadata,
 * caches them under the app key and reports the success. Any exception during that work becomes an
 * INVALID_RESPONSE failure. onResponse handles HTTP error statuses, and onFailure handles
 * transport exceptions; both may fall back to the cached verification.
 */
package app.session

import com.uxcam.internals.ErrorType
import app.session.LogCategory
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.UnknownHostException

/**
 * appKey serves as the cache key, and only its first eight characters reach the logs.
 * settingsCache is passed to every VerificationService helper, so parsing, caching and the
 * fallbacks share one store.
 */
internal class DefaultVerificationService(
    private val appKey: String,
    private val settingsCache: VerificationService,
    private val onResult: (CodecBase) -> Unit,
    private val sessionStore: OfflinePayloadParser
) : VerificationService.UploadCallback {

    override fun onSuccess(json: JSONObject, startMs: Long, endMs: Long) {
        // The duration is used only in log lines and never affects the result.
        val responseTime = endMs - startMs

        try {
            // Check for special purge signal from backend
            val purgeScreenshots = json.optBoolean("purge", false)
            // The purge is scheduled before the status check, so a response with purge=true and
            // status=false still triggers it.
            if (purgeScreenshots) {
                InternalLogger.log(
                    "[VERIFY_SUCCESS] AppKey=${appKey.take(8)} Purge pending sessions",
                    1,
                    LogCategory.VERIFY
                )
                SessionUploadOrchestrator.getInstance().schedulePurge()
            }

            // Check status at root level
            val status = json.optBoolean("status", true)

            // A missing "status" field defaults to true, so a body without it is treated as a
            // success.
            if (!status) {
                LogHelper.tag("DefaultVerificationService")
                    .error("[VERIFY_RESPONSE_ERROR] Received response status=false from verification endpoint")

                // Extract error message from nested "error" object if present
                var errorMessage = "Verification failed with unknown error"
                // The default message survives when "error" is absent or has no "message" key.
                json.optJSONObject("error")?.let { errorObj ->
                    errorMessage = errorObj.optString("message", errorMessage)
                }

                InternalLogger.log(
                    "[VERIFY_RESPONSE_ERROR] AppKey=${appKey.take(8)} Duration=${responseTime}ms " +
                    "Error=$errorMessage Result=FAILURE Retryable=false",
                    2,
                    LogCategory.VERIFY
                )

                // The failure is built without a retryable argument, so Failure's own default
                // applies.
                onResult(
                    Failure(
                        reason = ErrorType.PRECONDITION_FAILED,
                        message = errorMessage
                    )
                )
                // Returning here skips parsing and caching, so a rejected response never replaces
                // the cached verification.
                return
            }

            // Extract sessionId from nested object
            val sessionId = json.optJSONObject("data")?.optString("sessionId") ?: "unknown-session"

            // Parse configuration
            val settings = VerificationService.parseSettings(sessionId, json)
            // All three parse calls may throw, and the catch below handles that. Without a "data"
            // object, the session id is the placeholder; a "data" object with no "sessionId" gives
            // an empty string through optString.
            val uploadTarget = VerificationService.parseUploadTarget(settingsCache, json)
            val metadata = VerificationService.parseVerificationResult(settingsCache, json, sessionStore)

            val ttlSeconds = metadata.ttlSeconds

            InternalLogger.log(
                "[VERIFY_SUCCESS] AppKey=${appKey.take(8)} SessionId=$sessionId Duration=${responseTime}ms " +
                "RecordingEnabled=${settings.recordingEnabled} UploadEnabled=${settings.uploadEnabled} " +
                "HasUploadTokens=${uploadTarget != null} IsOfflineSession=${metadata.isOfflineSession}",
                1,
                LogCategory.VERIFY
            )

            LogHelper.tag("DefaultVerificationService")

            // Cache the verification result
            val success = UploadSettingsSuccess(settings, uploadTarget, metadata, json)
            // This cached entry is what loadCachedVerification returns by app key in the
            // onResponse and onFailure fallbacks.
            VerificationService.cacheVerification(settingsCache, appKey, sessionId, success)

            InternalLogger.log(
                "[VERIFY_CACHED] SessionId=$sessionId TTL=${ttlSeconds}s " +
                "VerifyLimitsReceived=${metadata.verifyLimits != null}",
                1,
                LogCategory.VERIFY
            )

            onResult(success)

        } catch (e: Exception) {
            // Any exception from parsing, caching or the success callback itself ends up here.
            InternalLogger.log(
                "[VERIFY_PARSE_ERROR] AppKey=${appKey.take(8)} Error=${e::class.java.simpleName} " +
                "Message=${e.message} Duration=${responseTime}ms Result=FAILURE Retryable=false",
                2,
                LogCategory.VERIFY
            )

            LogHelper.tag("DefaultVerificationService").logException(e, "[VERIFY_PARSE_ERROR] Failed to parse verification response")
            onResult(
                Failure(
                    reason = ErrorType.INVALID_RESPONSE,
                    message = "Failed to parse response: ${e.message}",
                    exception = e
                )
            )
        }
    }

    override fun onResponse(response: Response) {
        // For example, 401 maps to UNAUTHORIZED, 429 to RATE_LIMITED, 503 to SERVER_ERROR and 404
        // to UNKNOWN.
        val errorType = when (response.code) {
            401, 403 -> ErrorType.UNAUTHORIZED
            429 -> ErrorType.RATE_LIMITED
            in 500..599 -> ErrorType.SERVER_ERROR
            else -> ErrorType.UNKNOWN
        }

        // Only 401 and 403 are marked non-retryable, so a 404 or a 429 is reported as retryable.
        val isRetryable = response.code != 401 && response.code != 403

        InternalLogger.log(
            "[VERIFY_HTTP_ERROR] AppKey=${appKey.take(8)} HttpStatus=${response.code} " +
            "Reason=$errorType Message=${response.message} Result=FAILURE Retryable=$isRetryable AttemptingCacheFallback=${errorType == ErrorType.SERVER_ERROR}",
            2,
            LogCategory.VERIFY
        )

        LogHelper.tag("DefaultVerificationService")

        // Fallback to cache on 5xx
        if (errorType == ErrorType.SERVER_ERROR) {
            // The cache is tried only for 5xx, so 429 and 4xx responses always produce a Failure.
            val cachedResult = VerificationService.loadCachedVerification(settingsCache, appKey)
            if (cachedResult != null) {
                InternalLogger.log(
                    "[VERIFY_CACHE_FALLBACK] AppKey=${appKey.take(8)} Using cached settings after server error (${response.code})",
                    1,
                    LogCategory.VERIFY
                )
                onResult(cachedResult)
                return
            }
        }

        // This is reached for non-5xx codes, and for a 5xx when nothing is cached.
        onResult(
            Failure(
                reason = errorType,
                message = "HTTP ${response.code}: ${response.message}",
                retryable = isRetryable
            )
        )
    }

    /**
     * Transport failures either fail at once (DNS) or try the cached verification before failing.
     */
    override fun onFailure(e: IOException) {
        // DNS failures skip the cache fallback
        val isDnsFailure = e is UnknownHostException

        if (isDnsFailure) {
            InternalLogger.log(
                "[VERIFY_DNS_FAILURE] AppKey=${appKey.take(8)} Exception=UnknownHostException " +
                "Message=${e.message} SkippingCacheFallback=true Reason=DNS_RESOLUTION_FAILED",
                2,
                LogCategory.VERIFY
            )
        } else {
            InternalLogger.log(
                "[VERIFY_NETWORK_EXCEPTION] AppKey=${appKey.take(8)} Exception=${e::class.java.simpleName} " +
                "Message=${e.message} AttemptingCacheFallback=true",
                2,
                LogCategory.VERIFY
            )
        }

        LogHelper.tag("DefaultVerificationService")

        // A DNS failure is final: it is not retryable and ignores any cached result.
        if (isDnsFailure) {
            onResult(
                Failure(
                    reason = ErrorType.NETWORK_ERROR,
                    message = "DNS resolution failed: ${e.message}",
                    exception = e,
                    retryable = false
                )
            )
            return
        }

        // Fallback to cache on network exceptions
        val cachedResult = VerificationService.loadCachedVerification(settingsCache, appKey)
        // Other I/O errors, such as timeouts or resets, reuse the last cached verification when
        // one exists.
        if (cachedResult != null) {
            InternalLogger.log(
                "[VERIFY_CACHE_FALLBACK] AppKey=${appKey.take(8)} Using cached settings after network exception",
                1,
                LogCategory.VERIFY
            )
            onResult(cachedResult)
            return
        }

        // Without a cached result, the network failure is reported as retryable.
        onResult(
            Failure(
                reason = ErrorType.NETWORK_ERROR,
                message = e.message,
                exception = e,
                retryable = true
            )
        )
    }
}
