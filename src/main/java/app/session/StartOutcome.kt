package app.session

/**
 * Outcome of a session start request, e.g. VerificationRequest.
 */
sealed class StartOutcome
