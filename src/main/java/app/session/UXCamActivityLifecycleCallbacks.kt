package app.session

import android.app.Activity
import android.os.Bundle

/**
 * The recorder's activity callbacks, registered once by StarterImpl.start: a started activity
 * asks for a session start (ActivityTracker), a resumed one is handled by ActivityResumeHandler.
 * While [enabled] is set, the next resume only records the activity.
 */
class UXCamActivityLifecycleCallbacks(
    @Volatile var enabled: Boolean,
    val sessionRepository: SessionRepository,
    val fragmentUtils: SessionCache,
    val screenTagManager: FragmentScreenTracker2
) : ActivityCallbacks {

    /** The screen-tagging coordinator, told of resumed activities below API 29. */
    val coordinator: Any?
        get() = SdkContainer.getInstance().getSessionUploader()

    override fun onActivityStarted(activity: Activity) {
        ActivityTracker.startActivityAsync(activity, false)
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityResumeHandler.handleActivityResumed(this, activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
