/*
 * A cancellation event for a failed session, with its ids, reason, error, retry count,
 * retryability and creation time.
 */
package app.session

import app.session.CancelReason

data class Failed(
    val localSessionId: String?,
    val backendSessionId: String?,
    val reason: CancelReason?,
    val error: String?,
    val retryCount: Int = 0,
    val retryable: Boolean = true,
    val timestamp: Long = System.currentTimeMillis()
) : CancelEvent()
