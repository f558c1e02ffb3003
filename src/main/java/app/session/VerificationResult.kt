package app.session

/**
 * Result of a verification, e.g. VerificationSucceededEvent.
 */
sealed class VerificationResult
