package com.uxcam

import app.session.PreferenceHelper
import app.session.ScreenTagDecision
import app.session.ScreenTaggingState
import app.session.SdkContainer
import app.session.SdkState
import app.util.AppContext
import com.uxcam.datamodel.SdkSettings
import com.uxcam.datamodel.UXConfig
import com.uxcam.internals.TagMode
import com.uxcam.internals.TagSource

/**
 * Public entry of the session recorder: hands each call on to the recorder's internals (the
 * session controller, StarterImpl, of the shared SdkContainer).
 */
object UXCam {
    internal val screenState = ScreenTaggingState()

    private val controller get() = SdkContainer.getInstance().getSessionController()

    /** Merges the config into the stored one and starts a session (verified at the recorder's server). */
    @JvmStatic
    fun startWithConfiguration(config: UXConfig) {
        controller.startWithConfig(config)
    }

    /** The listener hears the outcome of each start: the session verified, or why it failed. */
    @JvmStatic
    fun addVerificationListener(listener: OnVerificationListener) {
        controller.sessionRepository.listeners.add(listener)
    }

    /**
     * The current session's id, null before a session has started.
     */
    @JvmStatic
    fun urlForCurrentSession(): String? = if (SdkState.started) SdkSettings.sessionId else null

    /**
     * Tags the running activity's screen into the current session. Before a session the tagger
     * keeps the request and tags it when the session starts.
     */
    @JvmStatic
    fun tagScreenName(screenName: String) {
        val activity = AppContext.getCurrentActivity() ?: return
        screenState.markTagged(ScreenTagDecision(screenName, System.identityHashCode(activity), 0L, true, false, 0L))
        SdkContainer.getInstance().getSessionUploader().requestTag(activity, TagMode.MANUAL, TagSource.SERVICE_HANDLER, screenName)
    }

    @JvmStatic
    fun setUserIdentity(userIdentity: String) {
        controller.sessionRepository.user.id = userIdentity
        PreferenceHelper(AppContext.getContext()).putString("user_id", userIdentity)
    }
}
