package viewdata

import ui.components.ComposeGestureInfo
import ui.components.GestureTarget

/** Describes a touched view as gesture info. */
interface TreeWalker {
    fun createViewData(uxCamView: GestureTarget, scale: Float, anonymize: Boolean): ComposeGestureInfo?
}
