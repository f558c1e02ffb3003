package app.session

/**
 * Result of an operation that can fail with an exception, e.g. VerificationFailure.
 */
sealed class OperationResult {
    /** The operation succeeded (an upload was scheduled). */
    object Success : OperationResult() {
        override fun toString() = "Success"
    }
}
