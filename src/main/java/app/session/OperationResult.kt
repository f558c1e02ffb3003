package app.session

/**
 * Result of an operation that can fail with an exception, e.g. VerificationFailure.
 */
sealed class OperationResult
