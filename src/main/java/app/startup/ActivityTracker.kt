/*
 * Counts how many activities are between onActivityStarted and onActivityStopped, using a counter
 * kept in the companion object. Counting begins only after registerCallbacks adds the tracker to
 * the application. Every registered instance updates the same counter, so with two trackers
 * registered each start adds 2.
 */
package app.startup

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityTracker(private val application: Application) : Application.ActivityLifecycleCallbacks {

    fun registerCallbacks() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        ++activeActivityCount
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        --activeActivityCount
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        // Number of started and not yet stopped activities across all trackers
        private var activeActivityCount = 0

        /**
         * Reads the shared count, for example 0 when no activity is started.
         */
        fun getActiveActivityCount(): Int {
            return activeActivityCount
        }
    }
}
