package app.session

/**
 * Failure result holding the exception
 */
data class VerificationFailure(
    val exception: Exception,
) : OperationResult() {
    /**
     * String form shows only the exception, as Failure(exception=...).
     */
    override fun toString() = "Failure(exception=$exception)"
}
