package com.uxcam.internal

/** What a cross-platform host (Flutter) tells the recorder: the label of its current screen. */
class DefaultInternalApiFacade {
    @Volatile
    var label: String? = null
}
