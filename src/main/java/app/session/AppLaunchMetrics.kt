package app.session

/**
 * Launch timings of the first activity, in milliseconds, and whether the start was cold or warm.
 */
class AppLaunchMetrics {
    var timeToStart: Long = 0
    var timeToInitialDisplay: Long = 0
    var focusDelayMs: Long = 0
    var startType: String = ""
}
