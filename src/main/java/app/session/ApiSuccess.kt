/*
 * Holds a successful API result as the other ApiResponse variant, with value equality over its
 * status code, optional ETag and headers.
 */
package app.session

class ApiSuccess(val responseCode: Int, val etag: String?, val responseHeaders: java.util.HashMap<*, *>) : ApiResponse() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSuccess) return false
        if (responseCode != other.responseCode) return false
        if (etag != other.etag) return false
        if (responseHeaders != other.responseHeaders) return false
        return true
    }

    /**
     * Starts from the status code itself, then mixes in the etag (0 when null) and the headers,
     * the same fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = responseCode
        result = 31 * result + (etag?.hashCode() ?: 0)
        result = 31 * result + responseHeaders.hashCode()
        return result
    }

    override fun toString(): String {
        return "Success(responseCode=$responseCode, etag=$etag, responseHeaders=$responseHeaders)"
    }

}
