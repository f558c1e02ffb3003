package app.session

import android.app.Activity

class LaunchTimer {
    val launchMetrics = AppLaunchMetrics()
    var awaitingFirstDraw: Boolean = true
    var coldStart: Boolean = false
    var startTimeMs: Long = 0

    /** track the app startup time for the current activity.*/
    fun trackActivityLaunch(activity: Activity) {
        // Measures only the first activity; the flag is cleared at the end of this call.
        if (!awaitingFirstDraw) return
        val listener = WindowOcclusionGroup(this, activity)
        val observer = activity.window.decorView.viewTreeObserver
        observer.addOnWindowFocusChangeListener(listener)
        // An already-focused window gets no focus-change callback, so the listener is invoked
        // directly.
        if (activity.window.decorView.hasFocus()) {
            listener.onWindowFocusChanged(true)
        }
        // Posted work runs later on the UI thread, so timeToInitialDisplay is taken after
        // timeToStart.
        activity.window.decorView.post {
            updateLaunchDuration(this)
        }

        // Record time to start and start type in metrics
        val launchDuration = System.currentTimeMillis() - startTimeMs
        // startTimeMs must be set first. Start 1000, now 1450 gives 450; zero or negative becomes
        // 0.
        launchMetrics.timeToStart = if (launchDuration <= 0) 0 else launchDuration
        launchMetrics.startType = if (coldStart) "cold" else "warm"

        awaitingFirstDraw = false
    }

    companion object {
        /** Updates the launch duration when initial view is displayed.*/
        fun updateLaunchDuration(activityLaunchTimer: LaunchTimer) {
            val launchDuration = System.currentTimeMillis() - activityLaunchTimer.startTimeMs
            activityLaunchTimer.launchMetrics.timeToInitialDisplay =
                if (launchDuration <= 0) 0 else launchDuration
        }
    }
}
