/*
 * Turns the asynchronous result of a verification request into UploadCallback success, response or
 * failure calls. A first UnknownHostException resends the same body once to the given URL with
 * this same callback, and the shared retried flag limits this to one resend. Only a body that
 * parses as JSON together with status exactly 200 counts as success.
 */
package app.session

import app.session.LogCategory
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.UnknownHostException

internal class VerifyCallback(
        private val retried: Ref.BooleanRef,
        private val url: String?,
        private val client: ApiServiceProvider,
        private val requestBody: RequestBody,
        private val callback: VerificationService.UploadCallback
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (e is UnknownHostException && !retried.element && !url.isNullOrBlank()) {
            retried.element = true
            val sender = client.requestSender
            val fallback = Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .post(requestBody)
                    .build()
            val buffer = Buffer()
            fallback.body?.writeTo(buffer)
            sender.client.newCall(fallback).enqueue(this)
        } else {
            // Any other IOException, a second host-lookup failure or a blank URL goes straight to
            // the caller.
            callback.onFailure(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        var responseBody: String? = null
        var jsonResponse: JSONObject? = null
        var jsonException: JSONException? = null

        response.body?.let { body ->
            try {
                // string() reads the whole body once. If reading fails, the failure is reported
                // and no response callback follows.
                responseBody = body.string()
                // Invalid JSON throws a JSONException, which is kept for reporting below.
                jsonResponse = JSONObject(responseBody!!)
            } catch (e: JSONException) {
                jsonException = e
            } catch (e: IOException) {
                callback.onFailure(e)
                return
            }
        }

        val parseError = jsonException
        // A parse failure is tracked as an error event and the JSON is cleared, so the response
        // falls through to the error branch below.
        if (parseError != null) {
            parseError.printStackTrace()
            val eventName = "[#status#] #method#"
                    .replace("#method#", "ApiServiceImpl -> Verify():")
                    .replace("#status#", "FAIL")
            val properties = hashMapOf(
                    "site_of_error" to "try { }",
                    "reason" to parseError.message
            )
            EventTracker.trackErrorEvent(eventName, properties)
            jsonResponse = null
        }

        if (jsonResponse != null && response.code == 200) {
            callback.onSuccess(jsonResponse!!, response.sentRequestAtMillis, response.receivedResponseAtMillis)
        } else {
            // Only the first 500 characters are logged; for example, a 2,000-character error page
            // is cut to 500.
            val snippet = responseBody?.take(500) ?: "<empty>"
            val errorMsg = "Verification response error -> code: ${response.code}, body: $snippet"
            InternalLogger.log(errorMsg, 2, LogCategory.VERIFY)
            // The body was already consumed by string() above, so the receiver gets the code and
            // headers but not the body again.
            callback.onResponse(response)
        }
    }
}
