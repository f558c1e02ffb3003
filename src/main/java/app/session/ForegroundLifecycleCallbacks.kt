package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts started activities for ForegroundTracker and tells its listeners when the count leaves or
 * returns to zero.
 */
internal class ForegroundLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityStarted(activity: Activity) {
        if (ForegroundTracker.activeCount.incrementAndGet() == 1) {
            ForegroundTracker.listeners.forEach { it.onForeground() }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (ForegroundTracker.activeCount.decrementAndGet() == 0) {
            ForegroundTracker.listeners.forEach { it.onBackground() }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
