/*
 * Turns a cached JSON string into a CachedVerification holding its payload object and creation
 * time, returning null instead of throwing when the text is not JSON, lacks a payload object or
 * has no nonzero created_at.
 */
package app.session

import android.content.Context
import org.json.JSONObject

class OfflinePayloadParser(context: Context) {

    val preferenceHelper = PreferenceHelper(context)

    companion object {
        @Suppress("SwallowedException", "TooGenericExceptionCaught")
        fun parseOfflinePayload(jsonString: String): CachedVerification? {
            return try {
                val json = JSONObject(jsonString)
                val payloadJson = json.optJSONObject("payload") ?: return null
                val createdAt = json.optLong("created_at", 0L)

                if (createdAt != 0L) {
                    CachedVerification(payloadJson, createdAt)
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
