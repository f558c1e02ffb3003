package com.uxcam

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.session.ForegroundTracker
import app.session.PreferenceHelper
import app.session.ScreenTagDecision
import app.session.ScreenTaggingState
import app.session.SdkState
import app.session.UxConfigHolder
import app.util.AppContext
import com.uxcam.datamodel.SdkSettings
import com.uxcam.datamodel.UXConfig
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Public entry of the session recorder: hands each call on to the recorder's internals.
 */
object UXCam {
    private val uxConfigRepository = UxConfigHolder()
    private val verificationListeners = CopyOnWriteArrayList<OnVerificationListener>()
    internal val screenState = ScreenTaggingState()
    private var sessionStartTime = 0L

    /**
     * Merges the config into the stored one and starts a session. Listeners are told on the main
     * looper, so one added right after this call still hears the outcome.
     */
    @JvmStatic
    fun startWithConfiguration(config: UXConfig) {
        uxConfigRepository.getConfig().apply(config)
        val context = AppContext.get()
        if (uxConfigRepository.getConfig().appKey == null) {
            uxConfigRepository.setAppKey(AppContext.readAppKey(context))
        }
        val appKey = uxConfigRepository.getConfig().appKey
        if (appKey == null || appKey.length == 0 || AppContext.readinessScore() < 100.0f) {
            SdkSettings.lastErrorMessage = "Pre-Condition validation failed"
            notifyListeners(SdkSettings.lastErrorMessage)
            return
        }
        val optOut = context != null &&
            context.getSharedPreferences("UXCamPreferences", 0).getBoolean("opt_out", false)
        if (optOut || SdkState.started) {
            return
        }
        if (context != null) {
            ForegroundTracker.register(context)
        }
        SdkSettings.projectKey = appKey
        SdkSettings.verbose = config.isIntegrationLoggingEnabled
        // Same local id form as the start coordinator's sessions: "<uuid>-<hash of start time>".
        SdkSettings.sessionId = "${UUID.randomUUID()}-${System.currentTimeMillis().hashCode()}"
        sessionStartTime = SystemClock.elapsedRealtime()
        SdkState.started = true
        // Names tagged before the session are tagged now, at its start.
        for ((activityId, screenName) in screenState.activityNames.toList()) {
            screenState.markTagged(ScreenTagDecision(screenName, activityId, sessionStartTime, true, false, 0L))
        }
        notifyListeners(null)
    }

    @JvmStatic
    fun addVerificationListener(listener: OnVerificationListener) {
        verificationListeners.add(listener)
    }

    /**
     * The current session's id, null before a session has started.
     */
    @JvmStatic
    fun urlForCurrentSession(): String? = if (SdkState.started) SdkSettings.sessionId else null

    /**
     * Tags the screen into the current session. Before a session the name is kept and tagged when
     * the session starts.
     */
    @JvmStatic
    fun tagScreenName(screenName: String) {
        val activity = AppContext.getCurrentActivity()
        val activityId = if (activity == null) 0 else System.identityHashCode(activity)
        if (!SdkState.started) {
            screenState.activityNames[activityId] = screenName
            return
        }
        screenState.markTagged(
            ScreenTagDecision(
                screenName,
                activityId,
                sessionStartTime,
                true,
                false,
                SystemClock.elapsedRealtime() - sessionStartTime
            )
        )
    }

    @JvmStatic
    fun setUserIdentity(userIdentity: String) {
        PreferenceHelper(AppContext.getContext()).putString("user_id", userIdentity)
    }

    private fun notifyListeners(errorMessage: String?) {
        Handler(Looper.getMainLooper()).post {
            for (listener in verificationListeners) {
                try {
                    // One listener throwing does not stop the rest.
                    if (errorMessage == null) {
                        listener.onVerificationSuccess()
                    } else {
                        listener.onVerificationFailed(errorMessage)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
