/*
 * Cancel result for a successful cancel, with its session id and reason.
 */
package app.session

import app.session.CancelReason

internal data class Success2(val sessionId: String, val reason: CancelReason) : CancelResult() {
    override fun toString(): String = "Success(sessionId=$sessionId, reason=$reason)"
}
