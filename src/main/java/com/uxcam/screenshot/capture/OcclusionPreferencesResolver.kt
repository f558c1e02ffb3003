/*
 * Turns a screen's stored occlusion rules into OcclusionPreferences for a capture.
 * resolvePreferences looks up the ScreenOcclusionStore by ScreenName and maps each rule's presence
 * to a flag; the ItemState given is held but not read here.
 */
package com.uxcam.screenshot.capture

import android.app.Activity
import app.viewstate.ItemState
import com.uxcam.screenshot.occlusion.ScreenName
import com.uxcam.screenshot.occlusion.ScreenOcclusionStore

/**
 * Resolves per-screen occlusion preferences from the occlusion decision repository.
 */
class OcclusionPreferencesResolver(

    private val occlusionDecisionRepository: ScreenOcclusionStore,
    private val screenshotStateHolder: ItemState
) {

    fun resolvePreferences(activity: Activity, screenName: String?): OcclusionPreferences {
        // A null screenName falls back to the activity's simple class name, e.g. MainActivity.
        val resolvedScreenName = ScreenName(screenName ?: activity.javaClass.simpleName)

        val hasOccluding = occlusionDecisionRepository.hasRule(resolvedScreenName)
        // Any non-null full-screen entry forces full-screen occlusion.
        val hasFullScreenOccluding =
            occlusionDecisionRepository.fullScreenFor(resolvedScreenName) !== null
        // Any rule for the screen turns on occlusion of all text fields, while WebView occlusion
        // stays enabled either way.
        return OcclusionPreferences(
            occludeAllTextFields = hasOccluding,
            enableOccludeOnWebView = true,
            forceFullScreenOcclusion = hasFullScreenOccluding
        )
    }

    companion object {

        fun create(occlusionDecisionRepository: ScreenOcclusionStore,
                                                screenshotStateHolder: ItemState): OcclusionPreferencesResolver = OcclusionPreferencesResolver(
            occlusionDecisionRepository = occlusionDecisionRepository,
            screenshotStateHolder = screenshotStateHolder
        )

    }

}
