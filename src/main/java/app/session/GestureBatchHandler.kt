package app.session

import ui.components.GestureData

/**
 * The rage-click detector's listener ([SessionChunk.anchor]): told of a closed batch of taps that
 * reached the detector's threshold.
 */
interface GestureBatchHandler : Marker3 {
    fun onBatch(gestures: ArrayList<GestureData>)
}
