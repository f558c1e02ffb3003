/*
 * Immutable value holding the inputs of one screen-tag decision, compared by value across all its
 * fields.
 */
package app.session

data class ScreenTagDecision(
    val screenName: String,
    val activityId: Int,
    val epoch: Long,
    val isManual: Boolean,
    val isFragment: Boolean,
    val sessionRelativeTimeMs: Long
)
