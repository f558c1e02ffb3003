package app.session

/**
 * Result of recovering a backend session id, e.g. VerificationSuccess.
 */
sealed class SessionIdResult
