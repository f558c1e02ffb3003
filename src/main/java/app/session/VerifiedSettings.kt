package app.session

import org.json.JSONObject

/**
 * Verified settings returned from verification
 */
public data class VerifiedSettings(
    val sessionId: String?,
    // Core settings
    val recordingEnabled: Boolean,
    val uploadEnabled: Boolean,
    val screenshotInterval: Int?,
    val videoQuality: Int?,
    val keyboardCapture: Boolean,
    val logLevel: Int?,
    // Feature flags
    val features: Map<String, Any?>,
    // Raw settings for app-specific handling
    val rawSettings: JSONObject?,
)
