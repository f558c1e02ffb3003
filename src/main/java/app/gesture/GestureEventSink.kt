package app.gesture

import ui.components.GestureData
import ui.components.GestureTarget
import ui.components.GestureViewRecord
import ui.components.ViewGestureData

/** Describes the target of a finished gesture (GestureCaptureListener) and hands the result to the callback. */
interface GestureEventSink {
    fun handleGesture(
        time: Float,
        target: GestureTarget?,
        occluded: List<ViewGestureData>,
        gesture: GestureData,
        roots: List<GestureViewRecord>,
        anonymize: Boolean,
        callback: GestureCallback
    )
}
