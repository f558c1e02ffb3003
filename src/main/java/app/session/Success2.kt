package app.session

import com.uxcam.internals.cx

internal data class Success2(val sessionId: String, val reason: cx) : CancelResult() {
    /**
     * Prints "Success" rather than the class name Success2.
     */
    override fun toString(): String = "Success(sessionId=$sessionId, reason=$reason)"
}
