package com.uxcam.internal

import ui.components.ComposeGestureInfo

/** What a cross-platform host (Flutter) tells the recorder: the label of its current screen and the target of its last gesture. */
class DefaultInternalApiFacade {
    @Volatile
    var label: String? = null

    /** The gesture target the host reported; null when it reported none. */
    @Volatile
    var gestureTarget: ComposeGestureInfo? = null

    fun getCallback(): ComposeGestureInfo? = gestureTarget
}
