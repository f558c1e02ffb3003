package app.session

import android.content.Context
import app.service.ClockState
import com.uxcam.datamodel.SdkSettings
import com.uxcam.screenshot.occlusion.ScreenOcclusionStore
import org.json.JSONObject

/**
 * Applies the recording settings of a verified session's response ("data" → "settings") to the
 * recorder's switches (SettingsApplier.applySettings, which applies its own recording switch
 * after this).
 */
class FeatureSettingsApplier(
    private val rawSettings: JSONObject,
    private val context: Context,
    private val occlusionStore: ScreenOcclusionStore,
    private val serviceHandler: ClockState,
    private val sessionId: String?
) {
    fun applyFeatures() {
        val settings = rawSettings.optJSONObject("data")?.optJSONObject("settings") ?: return
        // Only the switches the response carries are applied; the others keep their values.
        if (settings.has("uploadEnabled")) {
            SdkSettings.uploadEnabled = settings.optBoolean("uploadEnabled")
        }
        if (settings.has("recordingEnabled")) {
            SdkSettings.sessionDisabled = !settings.optBoolean("recordingEnabled")
        }
    }
}
