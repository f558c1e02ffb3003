/*
 * Verification limits; other fields have defaults, but maxOfflineVideos must always be passed.
 */
package app.session

public data class VerifyLimits(
    val maxVerificationsPerHour: Int? = null,
    val maxVerificationsPerDay: Int? = null,
    val maxPendingSessions: Int? = null,
    val maxOfflineVideos: Int?,
    val deletePendingSessions: Boolean = false,
    val uploadPendingSessions: Boolean = true,
)
