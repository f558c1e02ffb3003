package handlers

import ui.components.GestureData
import ui.components.ScreenAction

/** Names recorded gestures from the screen actions that a cross-platform layer reports. */
interface Analytics {
    fun onGestureData(gestureData: GestureData)
    fun recordScreenAction(screenActionContentCrossPlatform: ScreenAction, gestureList: List<GestureData>)
}
