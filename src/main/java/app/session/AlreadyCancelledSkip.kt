/*
 * A CancelEvent recording a skipped cancel; every field has a default, and timestamp is set when
 * constructed.
 */
package app.session

data class AlreadyCancelledSkip(
    val reason: String = "ALREADY_CANCELLED",
    val message: String? = "Precondition not met",
    val timestamp: Long = System.currentTimeMillis()
) : CancelEvent() {
    override fun toString(): String =
        "Skipped(reason=$reason, message=$message, timestamp=$timestamp)"
}
