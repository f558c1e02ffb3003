/*
 * On each activity resume, this records the activity's class name and fragment manager for screen
 * tagging. Below API 29 it also registers the activity with the coordinator's tracker. It then
 * either stores the activity as the session's current activity, using up the one-shot enabled
 * flag, or passes it to processActivity. While the session store is not flushing, processActivity
 * keeps only a weak reference. Once flushing, it fires the foreground callback once, builds the
 * shared SdkContainer if needed and hands the activity to a cached ActivityStartTasks.
 */
package app.session

import android.app.Activity
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.screenshot.core.ScreenshotManager
import com.uxcam.internals.TagSource
import screenaction.ScreenActionModule
import app.util.AppContext
import java.lang.ref.WeakReference

abstract class ActivityResumeHandler {

    companion object {

        @JvmStatic
        fun handleActivityResumed(callbacks: ActivityCallbacks, activity: Activity) {
            // Both methods cast to UXCamActivityLifecycleCallbacks, so passing any other
            // ActivityCallbacks implementation throws ClassCastException.
            val c = callbacks as UXCamActivityLifecycleCallbacks
            val screenTagManager = c.screenTagManager
            val simpleName = activity.javaClass.simpleName
            screenTagManager.currentScreenName = simpleName
            if (activity is FragmentActivity) {
                screenTagManager.currentFragmentManager = activity.supportFragmentManager
            }
            val sdkInt = Build.VERSION.SDK_INT
            // Tracker registration and coordinator notification run only below API 29. Any
            // exception there is logged and does not stop the handling below.
            if (sdkInt < 29) {
                try {
                    val coordinator = c.coordinator as ScreenTaggingCoordinator
                    val activityTracker = coordinator.activityTracker
                    activityTracker.observers.add(System.identityHashCode(activity))
                    // The owner is held weakly, so the tracker does not keep a finished activity
                    // alive.
                    activityTracker.owner = WeakReference(activity)
                    if (sdkInt < 29) {
                        coordinator.onActivityVisible(activity, TagSource.LIFECYCLE)
                    }
                } catch (e: Exception) {
                    LogHelper.tag("UXCamActivityLifecycleCallbacks").error(e, "Error in coordinator.onActivityResumed")
                }
            }
            // The enabled flag works once: the first resume after it is set only records the
            // activity and skips processActivity, and later resumes go through processActivity.
            if (c.enabled) {
                c.enabled = false
                (c.sessionRepository as SessionStore).currentActivity=
                    WeakReference(activity)
            } else {
                processActivity(callbacks, activity)
            }
        }

        @JvmStatic
        fun processActivity(callbacks: ActivityCallbacks, activity: Activity) {
            val c = callbacks as UXCamActivityLifecycleCallbacks
            AppContext.setCurrentActivity(activity)

            val sessionStore = c.sessionRepository as SessionStore
            // Until flushing is set, only the current activity is remembered, and the callback,
            // container and start tasks are all skipped.
            if (!sessionStore.flushing.get()) {
                sessionStore.currentActivity = if (activity != null) WeakReference(activity) else null
                return
            }

            // The foreground callback fires only on the first resume processed while flushing,
            // because foregroundReady then stays true.
            if (!sessionStore.foregroundReady) {
                CallbackHolder.callback?.invoke(activity as Activity?)
                sessionStore.foregroundReady = true
            }

            // The container is created once and cached in SdkContainer.instance, so later resumes
            // reuse the same screenshot and screen action modules.
            val container = SdkContainer.instance ?: SdkContainer(
                screenshotModule =ScreenshotManager.getInstance()
               ,
                screenActionModule = ScreenActionModule.getInstance()
            ).also {
                SdkContainer.instance = it
            }

            // The start tasks object is cached on the container. The !! throws if no event
            // recorder exists when the object is first built.
            var startTask = container.fragmentScreenTracker
            if (startTask == null) {
                startTask = ActivityStartTasks(
                    container.getSessionStore(),
                    container.getSessionStoreOrCreate(),
                    container.getEventRecorder()!!
                )
                container.fragmentScreenTracker = startTask
            }

            startTask.handleActivity(activity, override = false)
        }
    }
}
