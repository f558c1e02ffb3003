package screen

/**
 * A screen that reports its own name for analytics and screen tracking.
 */
interface ScreenTrackable {
    fun getScreenName(): String
}
