/*
 * Turns the result of an OkHttp upload call into an ApiSuccess or ApiFailure for the upload
 * listener. Transport errors become retryable network failures. HTTP responses are judged against
 * the request's expected success code, classified, and marked retryable only for server errors and
 * 429.
 */
package app.session

import com.uxcam.internals.FailureKind
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class NetworkResponseCallback(
    private val listener: UploadListener,
    private val requestKey: String,
    private val requestSpec: UploadRequest,
    private val httpUploader: CallFactoryHolder
) : Callback {

    /**
     * Transport failures carry no status code and are always marked retryable under FailureKind.NETWORK.
     */
    override fun onFailure(call: Call, e: IOException) {
        val throwable = e.message ?: "Network error"
        val failure = ApiFailure(
            responseCode = null,
            errorMessage = throwable,
            failureKind = FailureKind.NETWORK,
            isRetryable = true,
            exception = e,
            requestUrl = requestKey
        )
        listener.onUploadFailure(failure)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use { r ->
            val expected = requestSpec.expectedSuccessCode
            // With an expected code set, only an exact match succeeds; without one, any 2xx does.
            val success = expected?.let { r.code == it } ?: r.isSuccessful
            val responseHeaders = r.headers
            // Each header name maps to a single value, so repeated headers keep only one; a
            // missing value becomes an empty string.
            val headers = responseHeaders.names().associateWith { responseHeaders[it] ?: "" }

            if (success) {
                listener.onUploadSuccess(
                    ApiSuccess(
                        responseCode = r.code,
                        etag = r.header("ETag"),
                        responseHeaders = HashMap(headers)
                    )
                )
            } else {
                // The body is read only for failures, and the surrounding use closes the response
                // in either case.
                val bodyString = r.body?.string()

                // Example: expecting 201 but getting 200 gives VALIDATION, 503 gives SERVER, 404
                // gives CLIENT, and a 3xx gives UNKNOWN.
                val category = when {
                    expected != null && r.isSuccessful -> FailureKind.VALIDATION
                    r.code >= 500 -> FailureKind.SERVER
                    r.code in 400..499 -> FailureKind.CLIENT
                    else -> FailureKind.UNKNOWN
                }

                val failureCode = r.code
                // Falls back to "HTTP <code>" when the status line carries no reason text.
                val message = r.message.ifBlank { "HTTP ${r.code}" }
                // A 429 stays classified as CLIENT but is still retryable; VALIDATION, other
                // CLIENT and UNKNOWN failures are not.
                val isRetryable = category == FailureKind.SERVER || r.code == 429

                listener.onUploadFailure(
                    ApiFailure(
                        responseCode = failureCode,
                        errorMessage = message,
                        failureKind = category,
                        isRetryable = isRetryable,
                        responseBody = bodyString,
                        responseHeaders = headers,
                        requestUrl = requestKey
                    )
                )
            }
        }
    }
}
