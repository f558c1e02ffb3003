/*
 * Holds a failed API result as one ApiResponse variant. Its hand-written equals, hashCode and
 * toString work like a data class over all eight constructor properties, so two failures are equal
 * only when every property matches, including exception, body, headers and URL.
 */
package app.session

import com.uxcam.internals.FailureKind

/**
 * Apart from the nullable responseCode, only errorMessage, failureKind and isRetryable must be
 * supplied; the other properties default to null or an empty map.
 */
class ApiFailure(
    val responseCode: Int?,
    val errorMessage: String,
    val failureKind: FailureKind,
    val isRetryable: Boolean,
    val exception: Throwable? = null,
    val responseBody: String? = null,
    val responseHeaders: Map<*, *> = emptyMap<Any?, Any?>(),
    val requestUrl: String? = null,
) : ApiResponse() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiFailure) return false
        if (responseCode != other.responseCode) return false
        if (errorMessage != other.errorMessage) return false
        if (failureKind != other.failureKind) return false
        if (isRetryable != other.isRetryable) return false
        if (exception != other.exception) return false
        if (responseBody != other.responseBody) return false
        if (responseHeaders != other.responseHeaders) return false
        if (requestUrl != other.requestUrl) return false
        return true
    }

    /**
     * Folds the same eight properties that equals compares, using the multiplier 31 and counting a
     * null as 0, so equal failures always hash alike.
     */
    override fun hashCode(): Int {
        var result = responseCode?.hashCode() ?: 0
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + failureKind.hashCode()
        result = 31 * result + isRetryable.hashCode()
        result = 31 * result + (exception?.hashCode() ?: 0)
        result = 31 * result + (responseBody?.hashCode() ?: 0)
        result = 31 * result + responseHeaders.hashCode()
        result = 31 * result + (requestUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Failure(responseCode=$responseCode, errorMessage=$errorMessage, failureKind=$failureKind, isRetryable=$isRetryable, exception=$exception, responseBody=$responseBody, responseHeaders=$responseHeaders, requestUrl=$requestUrl)"
    }
}
