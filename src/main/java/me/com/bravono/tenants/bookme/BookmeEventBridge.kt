/*
 * Receives JSON strings from page script through a JavaScript interface and splits out the type
 * and payload. It forwards both to the callback and logs input it cannot parse.
 */
package me.com.bravono.tenants.bookme

import android.util.Log
import android.webkit.JavascriptInterface
import org.json.JSONObject

class BookmeEventBridge(private val onEvent: (type: String, payloadJson: String?) -> Unit) {
    @JavascriptInterface
    fun onHandleEvent(json: String) {
        try {
            val obj = JSONObject(json)
            val type = obj.optString("type")
            // A missing or non-object payload is passed on as null.
            val payloadJson = obj.optJSONObject("payload")?.toString()
            onEvent(type, payloadJson)
        } catch (e: Exception) {
            Log.e("BookmeEventsLog", "Failed to parse JSON from JS: $json", e)
        }
    }
}
