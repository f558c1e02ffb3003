/*
 * Creates an ActivityLifecycleTracker for the application and calls its registerCallbacks before
 * returning it, so callers receive a tracker with that call already made.
 */
package app.startup

import android.app.Application
import me.com.bravono.application.ActivityLifecycleTracker

internal class DashboardTrackerFactory(private val application: Application) {
    fun createDashboardTracker(): ActivityLifecycleTracker {
        val dashboardTracker = ActivityLifecycleTracker(application)
        dashboardTracker.registerCallbacks()
        return dashboardTracker
    }
}
