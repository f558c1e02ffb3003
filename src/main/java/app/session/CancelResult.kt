package app.session

/**
 * Outcome of a cancel request: Success2, Skipped2 or a failure.
 */
sealed class CancelResult
