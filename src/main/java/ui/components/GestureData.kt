package ui.components

/** One recorded gesture: its type, time in the session, coordinates and what it hit. */
class GestureData(
    private var type: Int,
    private var time: Float,
    private val x: Int,
    private val y: Int,
    private var pointX: Int,
    private var pointY: Int,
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

    // Set by GestureCaptureListener: a scroll chain's points, the target's response, the
    // viewport offset and the orientation the gesture was made in.
    private var subGestures: ArrayList<GestureData> = ArrayList()
    private var responsive: Boolean = false
    private var offset: Int = 0
    private var length: Int = 0
    private var orientation: Int = -1

    fun setType(type: Int) { this.type = type }
    fun setTime(time: Float) { this.time = time }
    fun getRawX(): Int = x
    fun getRawY(): Int = y
    fun setSubGestures(gestures: ArrayList<GestureData>) { subGestures = gestures }
    fun isResponsive(): Boolean = responsive
    fun setResponsive(responsive: Boolean) { this.responsive = responsive }
    fun setOffset(offset: Int, length: Int) { this.offset = offset; this.length = length }
    fun setOrientation(orientation: Int) { this.orientation = orientation }

    /** Upward (2), downward (3), leftward (4) and rightward (5) flings. */
    fun isSwipe(): Boolean = type in 2..5

    /** Throws when nothing was resolved for the gesture. */
    fun getComposeInfo(): ComposeGestureInfo = gestureInfo!!

    /** A merged scroll chain starts at its first point and ends at its last. */
    fun mergeSubGestures() {
        val last = subGestures.lastOrNull() ?: return
        pointX = last.pointX
        pointY = last.pointY
    }

    fun copy(): GestureData = GestureData(type, time, x, y, pointX, pointY, timestamp).also {
        it.screenName = screenName
        it.offset = offset
        it.length = length
        it.orientation = orientation
    }

    fun getDetail(): String = "($x, $y) -> ($pointX, $pointY), ${subGestures.size} points"
}
