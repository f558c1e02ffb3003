/*
 * Cancel result for a skipped cancel, defaulting to ALREADY_CANCELLED.
 */
package app.session

import com.uxcam.internals.SkipReason

internal data class Skipped2(val reason: SkipReason = SkipReason.ALREADY_CANCELLED) : CancelResult() {
    override fun toString(): String = "Skipped(reason=$reason)"
}
