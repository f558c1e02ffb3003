package compose

import ui.components.ComposeGestureInfo
import ui.components.GestureData
import ui.components.GestureViewRecord

/** Finds the Compose node under a gesture in a window root. */
interface ScreenActionProvider {
    fun getComposeScreenAction(
        name: String?,
        root: GestureViewRecord,
        gesture: GestureData,
        onResult: (ComposeGestureInfo?) -> Unit
    )
}
