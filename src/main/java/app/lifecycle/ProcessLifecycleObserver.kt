package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.session.SessionRepository
import app.session.SessionLifecycleHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Observes the app’s process-wide lifecycle and forwards
 * **foreground/background** transitions to [SessionLifecycleHandler].
 */
class ProcessLifecycleObserver(sessionRepository: SessionRepository) :
    DefaultLifecycleObserver {
    /**
     * One tracker per observer; its scope lives as long as this observer.
     */
    private val tracker = SessionLifecycleHandler(
        sessionRepository = sessionRepository,
        backgroundScope = CoroutineScope(Dispatchers.IO),
        sourceTag = "ProcessLifecycleObserver"
    )

    /** App process enters foreground. */
    override fun onResume(owner: LifecycleOwner) {
        // Foreground is reported after super runs.
        super.onResume(owner)
        tracker.onForeground("ProcessLifecycle")
    }

    /** App process goes to background. */
    override fun onStop(owner: LifecycleOwner) {
        // Background is reported before super runs, the reverse order of onResume.
        tracker.onBackground("ProcessLifecycle")
        super.onStop(owner)
    }
}
