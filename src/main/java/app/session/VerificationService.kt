package app.session

import android.content.Context
import app.util.AppContext
import com.uxcam.internals.ErrorType
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The recorder's settings verification: posts the app key with the device and app fields to the
 * verify endpoint ([VerifyUrlBuilder]), turns the answer into [UploadSettingsSuccess] or [Failure]
 * ([DefaultVerificationService]) and keeps the last good answer per app key for the cache fallback.
 */
internal class VerificationService(
    val context: Context,
    private val uxConfigRepository: Observer,
    private val environmentProvider: EnvironmentProvider,
    private val apiServiceProvider: ApiServiceProvider,
    private val requestBuilder: RequestBuilder,
    private val offlinePayloadParser: OfflinePayloadParser,
) {

    /** What the verify call's callback ([VerifyCallback]) reports. */
    interface UploadCallback {
        fun onSuccess(json: JSONObject, startMs: Long, endMs: Long)
        fun onResponse(response: Response)
        fun onFailure(e: IOException)
    }

    /** Verifies [appKey] with [payload]'s fields; the result is [UploadSettingsSuccess] or [Failure]. */
    suspend fun fetchAndParseSettings(appKey: String, payload: JSONObject): CodecBase =
        suspendCancellableCoroutine { continuation ->
            val form = FormBody.Builder()
            payload.put("appKey", appKey)
            for (key in payload.keys()) {
                form.add(key, payload.opt(key).toString())
            }
            val body = form.build()
            val descriptor = AppKeyDescriptor(appKey)
            val request = Request.Builder()
                .url(VerifyUrlBuilder().buildVerifyUrl(descriptor.region, descriptor.appKeyFingerprint))
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .post(body)
                .build()
            val listener = DefaultVerificationService(appKey, this, { result ->
                if (continuation.isActive) continuation.resume(result)
            }, offlinePayloadParser)
            apiServiceProvider.requestSender.client.newCall(request)
                .enqueue(VerifyCallback(Ref.BooleanRef(), null, apiServiceProvider, body, listener))
        }

    /** Verifies again for a recorded session ([sessionId]) with the configured app key. */
    suspend fun verify(verificationContext: VerificationContext, sessionId: String): CodecBase {
        val appKey = uxConfigRepository.config?.appKey ?: AppContext.readAppKey(context)
            ?: return Failure(ErrorType.PRECONDITION_FAILED, "No app key", false)
        val payload = requestBuilder.buildPayload(appKey)
        val fields = verificationContext.verificationJsonPayload
        for (key in fields.keys()) {
            payload.put(key, fields.get(key))
        }
        payload.put("sessionId", sessionId)
        return fetchAndParseSettings(appKey, payload)
    }

    /** Verifies [appKey] again for the recorded session [backendSessionId], blocking the caller's (IO) thread. */
    fun fetchUploadSettingsSync(backendSessionId: String, appKey: String): CodecBase = runBlocking {
        fetchAndParseSettings(appKey, requestBuilder.buildPayload(appKey).put("sessionId", backendSessionId))
    }

    companion object {
        private fun cacheKey(appKey: String) = "verification_cache_${appKey.hashCode()}"

        fun parseSettings(sessionId: String?, json: JSONObject): VerifiedSettings {
            val settings = json.optJSONObject("data")?.optJSONObject("settings") ?: JSONObject()
            val features = settings.optJSONObject("features")
            return VerifiedSettings(
                sessionId = sessionId,
                recordingEnabled = settings.optBoolean("recordingEnabled", true),
                uploadEnabled = settings.optBoolean("uploadEnabled", true),
                screenshotInterval = if (settings.has("screenshotInterval")) settings.optInt("screenshotInterval") else null,
                videoQuality = if (settings.has("videoQuality")) settings.optInt("videoQuality") else null,
                keyboardCapture = settings.optBoolean("keyboardCapture", false),
                logLevel = if (settings.has("logLevel")) settings.optInt("logLevel") else null,
                features = features?.keys()?.asSequence()?.associateWith { features.opt(it) } ?: emptyMap(),
                rawSettings = json,
            )
        }

        /** The data file's S3 form ("data.s3.data"), or null when the answer carries no upload tokens. */
        fun parseUploadTarget(service: VerificationService, json: JSONObject): UploadTokens? {
            val s3 = json.optJSONObject("data")?.optJSONObject("s3") ?: return null
            val target = s3.optJSONObject("data") ?: return null
            val body = target.optJSONObject("body") ?: JSONObject()
            return UploadTokens(
                s3Url = target.optString("url"),
                s3Key = body.optString("key"),
                s3Policy = body.optString("policy"),
                s3Signature = body.optString("x-amz-signature"),
                s3AccessKeyId = body.optString("x-amz-credential"),
                s3SessionToken = body.optString("x-amz-security-token").ifEmpty { null },
                s3Region = s3.optString("region").ifEmpty { null },
                expiresAt = s3.optLong("expiresAt"),
                cancelUrl = json.optJSONObject("data")?.optString("cancelledSessionUrl")?.ifEmpty { null },
            )
        }

        fun parseVerificationResult(
            service: VerificationService,
            json: JSONObject,
            sessionStore: OfflinePayloadParser
        ): VerificationMetadata {
            val data = json.optJSONObject("data") ?: JSONObject()
            val limits = data.optJSONObject("verifyLimits")
            return VerificationMetadata(
                ttlSeconds = if (data.has("ttl")) data.optLong("ttl") else null,
                verifyLimits = limits?.let {
                    VerifyLimits(maxOfflineVideos = if (it.has("maxOfflineVideos")) it.optInt("maxOfflineVideos") else null)
                },
                isOfflineSession = json.optBoolean("offlineSession", false),
            )
        }

        fun cacheVerification(service: VerificationService, appKey: String, sessionId: String, success: UploadSettingsSuccess) {
            val payload = success.rawResponse ?: return
            service.offlinePayloadParser.preferenceHelper.putString(
                cacheKey(appKey),
                JSONObject().put("payload", payload).put("created_at", success.metadata.verifiedAt).toString()
            )
        }

        /** The last good answer for [appKey] while its ttl lasts, with no session id (offline). */
        fun loadCachedVerification(service: VerificationService, appKey: String): UploadSettingsSuccess? {
            val stored = service.offlinePayloadParser.preferenceHelper.getString(cacheKey(appKey)) ?: return null
            val cached = OfflinePayloadParser.parseOfflinePayload(stored) ?: return null
            val metadata = parseVerificationResult(service, cached.payload, service.offlinePayloadParser)
            val ttl = metadata.ttlSeconds
            if (ttl != null && System.currentTimeMillis() - cached.createdAt > ttl * 1000) {
                return null
            }
            return UploadSettingsSuccess(
                parseSettings(null, cached.payload),
                parseUploadTarget(service, cached.payload),
                metadata.copy(verifiedAt = cached.createdAt, isOfflineSession = true, fallbackFromCache = true),
                cached.payload
            )
        }
    }
}
