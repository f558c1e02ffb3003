package app.session

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap

/**
 * The tasks run for the activities of a recorded session: the activity becomes the session's
 * current one and, for a fragment activity, the recorder's fragment callbacks are registered on it
 * once (registerScreenCallbacks), so that its fragments are tracked as screens.
 */
class ActivityStartTasks(
    val sessionStore: SessionStore,
    val sessionCache: SessionCache,
    val eventRecorder: FragmentScreenTracker2
) {
    /** Set by the session's context phase; until then only an overriding call runs the tasks. */
    @Volatile
    private var started = false

    private val registered = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Activity, Boolean>()))

    fun start() {
        started = true
    }

    /** The activity the session's activity phase binds to. */
    fun onActivityReady(activity: Activity) = handleActivity(activity, override = true)

    /** A start without an initializer, for the activity that started it. */
    fun run(activity: Activity, fromStartNewSession: Boolean) = handleActivity(activity, override = true)

    fun handleActivity(activity: Activity, override: Boolean) {
        if (!started && !override) return
        sessionStore.currentActivity = WeakReference(activity)
        if (activity is FragmentActivity && registered.add(activity)) {
            registerScreenCallbacks(activity)
        }
    }
}
