package app.session

/**
 * A session with this ID is already in progress.
 */
public data class AlreadyInProgress(
    val localSessionId: String,
    val timestamp: Long = System.currentTimeMillis(),
) : CancelEvent()
