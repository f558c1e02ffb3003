package app.session

/**
 * Successful result holding the backend session ID
 */
data class VerificationSuccess(
    val backendSessionId: String,
) : SessionIdResult() {
    /**
     * String form shows only the backend session ID, as Success(backendSessionId=...).
     */
    override fun toString() = "Success(backendSessionId=$backendSessionId)"
}
