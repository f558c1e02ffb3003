/*
 * Asks the server to cancel a session and reports the outcome as a Result instead of throwing.
 * cancelSession first reads the cancel URL from the verification response cached in shared
 * preferences, then posts a JSON body through retryWithBackoff. Client errors stop the retries at
 * once, while server errors and network exceptions are retried with doubling delays. Coroutine
 * cancellation passes through untouched.
 */
package app.session

import android.content.Context
import android.os.Build
import app.device.DeviceUtils
import app.session.CancelReason
import app.session.LogCategory
import com.uxcam.internals.NonRetryableException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class SessionCanceller(private val context: Context) {
    /**
     * Cancel a session on the server.
     */
    suspend fun cancelSession(sessionId: String, reason: CancelReason): Result<Unit> {
        return try {
            // The return inside the elvis exits cancelSession with a failure before any network
            // call when no URL is cached.
            val url = getCancelUrl(sessionId)
                ?: return Result.failure(Exception("No cancel URL found for session $sessionId"))

            retryWithBackoff(maxRetries = 3, initialDelay = 500L) {
                // The request is rebuilt inside the block, so every attempt rereads the stored
                // parameters.
                val request = Request.Builder().url(url).post(buildCancelBody(sessionId, reason.code)).build()
                HttpClientHolder().client.newCall(request).execute().use { response ->
                    // A refusal (4xx) won't change on a retry; a server error may.
                    if (response.code in 400..499) throw NonRetryableException("Cancel refused: HTTP ${response.code}")
                    if (!response.isSuccessful) throw Exception("Cancel failed: HTTP ${response.code}")
                }
            }

            Result.success(Unit)
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so it must be rethrown before the
            // general catch; otherwise a cancelled coroutine would come back as an ordinary
            // failure.
            throw e
        } catch (e: Exception) {
            val msg = "Cancel session failed: ${e.message}"
            InternalLogger.log(msg, 2, LogCategory.SESSION_UPLOAD)
            Result.failure(e)
        }
    }

    /**
     * Retry a block with exponential backoff.
     */
    private suspend fun <T> retryWithBackoff(
        maxRetries: Int = 3,
        initialDelay: Long = 500L,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay
        var lastException: Exception? = null

        // With the defaults, the block runs at attempts 0, 1 and 2. The loop waits 500 ms after
        // the first failure and 1000 ms after the second, and the third failure skips the wait so
        // its exception is thrown after the loop.
        for (attempt in 0 until maxRetries) {
            try {
                return block()
            } catch (e: Exception) {
                lastException = e
                val msg = "Cancel attempt ${attempt + 1}/$maxRetries failed: ${e.message}"
                InternalLogger.log(msg, 4, LogCategory.SESSION_UPLOAD)
                if (e is NonRetryableException) throw e // aborts retries
                if (attempt < maxRetries - 1) {
                    delay(currentDelay)
                    currentDelay = (currentDelay * 2.0).toLong()
                }
            }
        }

        // The fallback exception is reached only when maxRetries is zero or less, because the loop
        // records every failure.
        throw lastException ?: Exception("Retry failed with unknown error")
    }

    /**
     * Extract the cancel URL from the cached verification response.
     */
    private fun getCancelUrl(sessionId: String): String? {
        val prefs = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)

        return try {
            val key = "verification_response_$sessionId"
            val verificationResponse = prefs?.getString(key, null) ?: ""

            if (verificationResponse.isEmpty()) {
                val msg = "No cached verification response for session $sessionId"
                InternalLogger.log(msg, 4, LogCategory.SESSION_UPLOAD)
                return null
            }

            // dataObject is null when data is absent, and optString returns an empty string for a
            // missing field, so the empty check below covers both cases. Malformed JSON lands in
            // the catch and also yields null.
            val jsonObject = JSONObject(verificationResponse)
            val dataObject = jsonObject.optJSONObject("data")
            val cancelUrl = dataObject?.optString("cancelledSessionUrl")

            if (!cancelUrl.isNullOrEmpty()) {
                cancelUrl
            } else {
                InternalLogger.log("No cancelledSessionUrl in cached response", 4, LogCategory.SESSION_UPLOAD)
                null
            }
        } catch (e: JSONException) {
            val msg = "Failed to parse cached verification response: ${e.message}"
            InternalLogger.log(msg, 2, LogCategory.SESSION_UPLOAD)
            null
        }
    }


    /**
     * Build the JSON body for cancelling a session.
     */
    private fun buildCancelBody(sessionId: String, reason: Int): RequestBody {
        var body: JSONObject = JSONObject()
        val prefs = context?.getSharedPreferences("UXCamPreferences", Context.MODE_PRIVATE)

        try {
            // The parameters stored under the bare session ID form the base of the body. If they
            // are missing or are not valid JSON, parsing throws and the empty object is kept.
            val propsJson = if (prefs == null) "" else prefs.getString(sessionId, null) ?: ""
            body = JSONObject(propsJson)
        } catch (e: JSONException) {
            val msg = "Failed to get verification params: $e"
            InternalLogger.log(msg, 2, LogCategory.USER_PROPERTIES)
        }

        // These puts overwrite any same-named keys from the stored parameters, so the reason and
        // device fields always reflect this call.
        return body.apply {
            put("reasonForCancellation", reason)
            put("deviceId", DeviceUtils.getDeviceId(context))
            put("platform", "android")
            put("osVersion", Build.VERSION.RELEASE)
            put("sdkVersion", "3.8.4")
            put("sdkVersionNumber", "621")
        }.toString().toRequestBody("application/json".toMediaType())

    }

}
