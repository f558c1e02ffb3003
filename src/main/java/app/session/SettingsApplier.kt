/*
 * Pushes a verified settings response into the global SdkSettings, the session store and stored
 * preferences, then opens a new screen-tagging epoch. applySettings is the entry point. It clears
 * the pending and fallback flags, and saves the backend session id when one came back. It caches
 * the raw response and an offline subset of it, applies per-feature settings, and sets the store
 * state: 2 when recording is off, 5 when it is on. Last it advances sequenceNumber. The helpers
 * catch and log their own failures, while applySettings logs and rethrows anything else.
 */
package app.session

import android.content.Context
import app.screenshot.core.ScreenshotManager
import com.uxcam.datamodel.SdkSettings
import app.session.LogCategory
import app.service.ClockState
import java.io.File
import screenaction.ScreenActionModule

/**
 * Applies verification settings to SDK state.
 */
class SettingsApplier(
    val context: Context,
    val sessionRepository: SessionRepository,
    val serviceHandler: ClockState
) {
    
    /**
     * Once a backend id is saved, the session folder's usid files are deleted through this
     * cleaner.
     */
    val cache = UsidFileCleaner()
    
    /**
     * Apply all verification settings to SDK state.
     */
    fun applySettings(sessionContext: SessionContext) {
        val settings = sessionContext.verifiedSettings
        // A null or empty id means cache-fallback mode: no backend id is saved and no verification
        // response is cached, but the offline settings are still cached when raw settings exist.
        val sessionId = settings.sessionId
        InternalLogger.log(
            "Applying verified settings for session: ${sessionId ?: "N/A (cache fallback)"}",
            type = 1,
            LogCategory.SESSION
        )
        
        try {
            SdkSettings.settingsPending = false
            
            SdkSettings.cacheFallback = false
            SdkSettings.sessionId = sessionContext.localSessionId

            val rawSettings = settings.rawSettings
            // optBoolean gives false for a missing key, and a null raw settings object also yields
            // false.
            SdkSettings.offlineSession = rawSettings?.optBoolean("offlineSession") ?:false
            // The log level is applied only when present, and both SdkSettings and EventTracker
            // get the same Int.
            settings.logLevel?.let { logLevel ->
                SdkSettings.logLevel = logLevel.toInt()
                EventTracker.updateLogLevel(context, logLevel.toInt())
            }
            
            if (!sessionId.isNullOrEmpty()) {
                saveBackendSessionId(sessionContext.sessionFolder, sessionId)
                InternalLogger.log("[SETTINGS_APPLY] BackendSessionId saved: $sessionId", type = 1, LogCategory.SESSION)
            } else {
                InternalLogger.log("[SETTINGS_APPLY] No sessionId available (cache fallback mode) - sessionId will be obtained before upload", type = 4, LogCategory.SESSION)
            }

            if (rawSettings != null && !sessionId.isNullOrEmpty()) {
                cacheVerificationResponse(sessionId, rawSettings)
            }
            if (rawSettings != null) {
                cacheOfflineSettings(rawSettings)
            }
            
            applyFeatureFlags(settings.features)
            
            // When recording is disabled, state 2 is set before the feature settings run, while
            // upload and session disabling happen after them.
            if (!settings.recordingEnabled) {
                (sessionRepository as SessionStore).state = 2
            }
            if (rawSettings != null) {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                val container = SdkContainer.instance!!
                // The screenshot side's occlusion store, built once with the screenshot module.
                val occlusionManager = container.screenshotModule.occlusionRepository

                // The session id passed here may be null or empty in fallback mode.
                FeatureSettingsApplier(rawSettings, context, occlusionManager, serviceHandler, sessionId).applyFeatures()
            }
            
            if (!settings.recordingEnabled) {
                SdkSettings.uploadEnabled = false
                SdkSettings.sessionDisabled = true
            }

            // State 5 is the value SessionStore.isCollecting checks.
            if (settings.recordingEnabled) {
                (sessionRepository as SessionStore).state = 5
            }

            try {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                val container = SdkContainer.instance!!
                val sessionUploader = container.getSessionUploader()
                val store = sessionRepository as SessionStore
                // The store's epoch advances by one, for example from 4 to 5, and the new value
                // goes first to onSessionEnd and then to onSessionStart.
                val sessionId = store.sequenceNumber + 1
                store.sequenceNumber = sessionId
                val coordinator = sessionUploader as ScreenTaggingCoordinator
                coordinator.onSessionEnd(sessionId)
                coordinator.onSessionStart(sessionId)
                
                LogHelper.tag("SettingsApplierImpl")
            } catch (e: Exception) {
                LogHelper.tag("SettingsApplierImpl").error(e, "Failed to initialize screen tagging coordinator")
            }
            
            InternalLogger.log("Settings applied successfully",type = 1, LogCategory.SESSION)
            
        } catch (e: Exception) {
            // Rethrown so the caller sees that the settings were only partly applied.
            LogHelper.tag("SettingsApplierImpl").error(e, "Failed to apply settings")
            throw e
        }
    }
    
    /**
     * Checks the feature flags of the verified settings.
     */
    fun applyFeatureFlags(features: Map<String, Any?>) {
        features.forEach { (key, value) ->
            when (key) {
                "enableScreenshot" -> {
                    if (value is Boolean && SdkSettings.featureFlagsEnabled) {
                    }
                }
                "enableKeyboard" -> {
                    if (value is Boolean && SdkSettings.featureFlagsEnabled) {
                    }
                }
                "enableVideo" -> {
                    if (value is Boolean && SdkSettings.featureFlagsEnabled) {
                    }
                }
            }
        }
    }
    
    
    /**
     * Saves the backend sessionId for later use.
     */
    fun saveBackendSessionId(sessionFolder: File, backendSessionId: String) {
        try {
            // The folder must exist before the orchestrator and the usid cleanup use it.
            if (!sessionFolder.exists()) {
                sessionFolder.mkdirs()
            }

            // Save to orchestrator
            SessionUploadOrchestrator.getInstance().apply {
                // The orchestrator keys its records by the folder's name.
                assignBackendSessionId(sessionFolder.name, sessionFolder, backendSessionId)
                updateAsync(sessionFolder.name, sessionFolder, backendSessionId)
            }

            cache.deleteUsidFiles(sessionFolder)

            // A fixed key, so each saved id overwrites the one before it.
            PreferenceHelper(context).putString("current_backend_session_id", backendSessionId)
            
            LogHelper.tag("SettingsApplierImpl")
            
        } catch (e: Exception) {
            LogHelper.tag("SettingsApplierImpl").error(e, "[SETTINGS_APPLY] Failed to save backend sessionId")
        }
    }

    /**
     * Cache verification response for offline use.
     */
    fun cacheVerificationResponse(sessionId: String, responseJson: org.json.JSONObject) {
        try {
            val prefs = PreferenceHelper(context)
            // Two entries are written: the full response under a prefixed key, and a small record
            // under the bare session id. That record holds the last known app key, the local
            // session id set in applySettings, and the time.
            prefs.putString("verification_response_$sessionId", responseJson.toString())
            val session = org.json.JSONObject()
            session.put("appKey", KnownKeys.getAppKeys().lastOrNull())
            session.put("sessionId", SdkSettings.sessionId)
            session.put("timestamp", System.currentTimeMillis())
            prefs.putString(sessionId, session.toString())
            LogHelper.tag("SettingsApplierImpl")
        } catch (e: Exception) {
            LogHelper.tag("SettingsApplierImpl").error(e, "[SETTINGS_APPLY] Failed to cache response")
        }
    }

    /**
     * Keeps only data.settings and data.misc. For example,
     * {"data":{"settings":{..},"misc":{..},"x":1}} is stored as
     * {"data":{"settings":{..},"misc":{..}}}. Nothing is written when "data" is missing or no app
     * key is known.
     */
    fun cacheOfflineSettings(actualSettings: org.json.JSONObject) {
        try {
            val settingsPayload = org.json.JSONObject()
            val dataJson = actualSettings.optJSONObject("data") ?: return
            val settingsPayloadInner = org.json.JSONObject()

              dataJson.optJSONObject("settings") ?.let { settingsPayloadInner.put("settings", it) }

              dataJson.optJSONObject("misc")?.let { settingsPayloadInner.put("misc", it) }
            settingsPayload.put("data", settingsPayloadInner)
            val appKey = KnownKeys.getAppKeys().lastOrNull()
            if (!appKey.isNullOrEmpty()) {
                val prefs = PreferenceHelper(context)

                // The entry is keyed by the hash of the last app key, so a later save for the same
                // key replaces it.
                prefs.putString("settings_${appKey.hashCode()}", settingsPayload.toString())

                LogHelper.tag("SettingsApplierImpl")
            }
        } catch (e: Exception) {
            LogHelper.tag("SettingsApplierImpl").error(e, "[SETTINGS_APPLY] Failed to cache offline settings payload")
        }
    }
}
