package app.session

/**
 * Device information
 */
data class DeviceInfo(
    val deviceId: String,
    val deviceType: String,
    val deviceModel: String,
    val osVersion: String,
    val platform: String = "android",
    val screenResolution: String?,
    val timezone: String?,
)
