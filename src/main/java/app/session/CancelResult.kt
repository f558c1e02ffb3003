package app.session

/**
 * Outcome of a cancel request: Success2, Skipped2, AlreadyInProgress or Failure.
 */
sealed class CancelResult {
    /** A cancel of this session is already running. */
    data class AlreadyInProgress(val localSessionId: String) : CancelResult()

    data class Failure(val message: String) : CancelResult()
}
