package app.session

import android.app.Activity
import android.os.Bundle
import app.util.AppContext
import com.uxcam.internals.TagSource
import java.lang.ref.WeakReference

/**
 * The recorder's activity callbacks, registered once by StarterImpl (start, startWithConfig): a started activity
 * asks for a session start (ActivityTracker), a resumed one is handled by ActivityResumeHandler.
 * While [enabled] is set, the next resume only records the activity.
 */
class UXCamActivityLifecycleCallbacks(
    @Volatile var enabled: Boolean,
    val sessionRepository: SessionRepository,
    val fragmentUtils: SessionCache,
    val screenTagManager: FragmentScreenTracker2
) : ActivityCallbacks {

    /** The screen-tagging coordinator, told of resumed activities (below API 29 on resume, from 29 on post-resume). */
    val coordinator: Any?
        get() = SdkContainer.getInstance().getSessionUploader()

    override fun onActivityStarted(activity: Activity) {
        ActivityTracker.startActivityAsync(activity, false)
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityResumeHandler.handleActivityResumed(this, activity)
    }

    /** Called from API 29 on: the screen tagger learns of a resumed activity here (below 29 from ActivityResumeHandler). */
    override fun onActivityPostResumed(activity: Activity) {
        val tagger = coordinator as ScreenTaggingCoordinator
        tagger.activityTracker.observers.add(System.identityHashCode(activity))
        tagger.activityTracker.owner = WeakReference(activity)
        tagger.onActivityVisible(activity, TagSource.LIFECYCLE)
    }

    /**
     * A created activity is the running one (a screen tagged in its onCreate is its own, not the
     * finishing one's); the screen tagger hears the focus changes of its window: a tag waits for its
     * activity's focus.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppContext.setCurrentActivity(activity)
        activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener { hasFocus ->
            (coordinator as ScreenTaggingCoordinator).onWindowFocusChanged(activity, hasFocus)
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        (coordinator as ScreenTaggingCoordinator).onActivityDestroyed(activity)
    }
}
