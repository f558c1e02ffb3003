package app.gesture

import ui.components.ComposeGestureInfo

/** Receives what a gesture hit, or null when nothing was found. */
fun interface GestureCallback {
    fun onResult(info: ComposeGestureInfo?)
}
