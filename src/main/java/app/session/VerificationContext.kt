package app.session

import com.uxcam.internals.NetworkStatus

/**
 * Contains all context data needed for verification request.
 */
data class VerificationContext(
    val environment: EnvironmentInfo,
    val deviceInfo: DeviceInfo,
    val appInfo: AppInfo,
    val sessionInfo: SessionConfig?,
    val networkStatus: NetworkStatus,
    val pendingCounts: PendingCounts?,
    val forceRefresh: Boolean
)
