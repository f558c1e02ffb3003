/*
 * Models a session cancellation request as a sealed event type.
 */
package app.session

sealed class CancelEvent {
    /**
     * Timestamp defaults to wall-clock milliseconds at the moment of construction.
     */
    data class Requested(
        val localSessionId: String,
        val reason: CancelReason,
        val trigger: CancelTrigger,
        val timestamp: Long = System.currentTimeMillis()
    ) : CancelEvent()
}
