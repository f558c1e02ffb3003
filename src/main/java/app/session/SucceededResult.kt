/*
 * A CancelEvent recording a completed cancel with its session IDs, reason and duration; the
 * backend session ID may be null, and timestamp defaults to construction time.
 */
package app.session

import app.session.CancelReason

data class SucceededResult(
    val localSessionId: String,
    val backendSessionId: String?,
    val reason: CancelReason,
    val durationMs: Long,
    val timestamp: Long = System.currentTimeMillis()
) : CancelEvent() {
    override fun toString(): String =
        "Succeeded(localSessionId=$localSessionId, backendSessionId=$backendSessionId, reason=$reason, durationMs=$durationMs, timestamp=$timestamp)"
}
