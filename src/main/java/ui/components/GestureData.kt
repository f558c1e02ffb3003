package ui.components

/** One recorded gesture: its type, time in the session, coordinates and what it hit. */
class GestureData(
    private val type: Int,
    private val time: Float,
    private val x: Int,
    private val y: Int,
    private val pointX: Int,
    private val pointY: Int,
    @JvmField val timestamp: Long
) {
    private var gestureInfo: ComposeGestureInfo? = null
    private var screenName: String = ""

    fun getType(): Int = type
    fun getTime(): Float = time
    fun getX(): Int = x
    fun getY(): Int = y
    fun getPointX(): Int = pointX
    fun getPointY(): Int = pointY
    fun getGestureInfo(): ComposeGestureInfo? = gestureInfo
    fun setComposeInfo(info: ComposeGestureInfo?) { gestureInfo = info }
    fun getScreenName(): String = screenName
    fun setScreenName(name: String) { screenName = name }

    /** Nothing has been resolved for this gesture yet (ComposeTrackerHelper). */
    fun needsReset(): Boolean = gestureInfo == null
}
