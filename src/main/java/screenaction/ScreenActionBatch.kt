package screenaction

import ui.components.GestureData
import ui.components.ScreenAction

/** The gestures and screen actions buffered before a screen was tagged, handed on with its first trackScreen call. */
class ScreenActionBatch(val gestures: List<GestureData>, val actions: List<ScreenAction>)
