/*
 * Holds one session's duration, interaction count, crash flag, and event and screen sets, with a
 * custom string form.
 */
package app.session

data class SessionSummary(
    val duration: Int,
    val interactionCount: Int,
    val isCrashed: Boolean,
    val events: Set<Any?>,
    val screens: Set<Any?>
) {
    // Reported under the SessionContext label
    override fun toString(): String =
        "SessionContext(duration=$duration, interactionCount=$interactionCount, isCrashed=$isCrashed, " +
            "events=$events, screens=$screens)"
}
