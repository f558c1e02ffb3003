package app.session

/** Range checks of GestureCaptureListener's fling angles. */
object RangeUtil {
    /** Both ends included. */
    @JvmStatic
    fun inRange(value: Double, min: Float, max: Float): Boolean = value >= min && value <= max
}
