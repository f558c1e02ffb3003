package app.lifecycle

import androidx.lifecycle.e_2
import androidx.lifecycle.p_2
import app.session.Marker2
import app.session.SessionLifecycleHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.a0_2

/**
 * Observes the app’s process-wide lifecycle and forwards
 * **foreground/background** transitions to [SessionLifecycleHandler].
 */
class ProcessLifecycleObserver(sessionRepository: Marker2) :
    e_2 {
    /**
     * One tracker per observer; its scope lives as long as this observer.
     */
    private val tracker = SessionLifecycleHandler(
        sessionRepository = sessionRepository,
        scope = CoroutineScope(a0_2.a()),
        logTag = "ProcessLifecycleObserver"
    )

    /** App process enters foreground. */
    override fun onResume(owner: p_2) {
        // Foreground is reported after super runs.
        super.onResume(owner)
        tracker.onForeground("ProcessLifecycle")
    }

    /** App process goes to background. */
    override fun onStop(owner: p_2) {
        // Background is reported before super runs, the reverse order of onResume.
        tracker.onBackground("ProcessLifecycle")
        super.onStop(owner)
    }
}
