package ui.components

/** Names of the gesture type codes GestureCaptureListener records. */
object GestureTypeUtil {
    @JvmStatic
    fun nameOf(type: Int): String = when (type) {
        0 -> "tap"
        1 -> "double tap"
        2 -> "swipe up"
        3 -> "swipe down"
        4 -> "swipe left"
        5 -> "swipe right"
        6 -> "long press"
        10 -> "orientation change"
        11 -> "scroll"
        12 -> "scroll point"
        else -> "unknown"
    }
}
