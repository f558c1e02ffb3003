/*
 * Bundles every input of a session verification request and flattens them into one JSON object,
 * built anew on each read of verificationJsonPayload.
 */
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
) {
    /** The verify request's fields, flat, under the names PayloadBuilder gives them. */
    val verificationJsonPayload: org.json.JSONObject
        get() = org.json.JSONObject().apply {
            // The environment is sent as its enum constant's name.
            put("environment", environment.type.name)
            put("deviceId", deviceInfo.deviceId)
            put("deviceType", deviceInfo.deviceType)
            put("deviceModelName", deviceInfo.deviceModel)
            put("osVersion", deviceInfo.osVersion)
            put("platform", deviceInfo.platform)
            put("packageName", appInfo.packageName)
            put("appVersion", appInfo.appVersion)
            put("buildIdentifier", appInfo.buildIdentifier)
            put("sdkVersion", appInfo.sdkVersion)
            put("sdkVersionNumber", appInfo.sdkVersionNumber)
            // Without session info, both device counts are sent as 0.
            put("sessionsRecordedOnDevice", sessionInfo?.dailySessionCount ?: 0)
            put("videosRecordedOnDevice", sessionInfo?.dailyRecordedSessionCount ?: 0)
            put("networkStatus", networkStatus.name)
            // Unlike the counts above, pendingSessions is left out entirely when pendingCounts is
            // null, instead of defaulting to 0.
            pendingCounts?.let { put("pendingSessions", it.pendingCount) }
            put("forceRefresh", forceRefresh)
        }
}
