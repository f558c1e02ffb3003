package app.session

/**
 * Result of the session start preconditions, e.g. SessionStartSuccess.
 */
sealed class PreconditionResult
