package com.uxcam.screenaction.compose

import com.uxcam.screenaction.tracker.ComposeTrackerHelper
import compose.ScreenActionProvider
import ui.components.ComposeGestureInfo
import ui.components.GestureData
import ui.components.GestureViewRecord

/** Finds the Compose node under a gesture through the semantics tree (ComposeTrackerHelper). */
class RadiographyFork : ScreenActionProvider {
    override fun getComposeScreenAction(
        name: String?,
        root: GestureViewRecord,
        gesture: GestureData,
        onResult: (ComposeGestureInfo?) -> Unit
    ) {
        ComposeTrackerHelper.getComposeScreenActionOnGesture(name, root, gesture, false, onResult)
    }
}
