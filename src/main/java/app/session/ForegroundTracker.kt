/*
 * Registers activity lifecycle callbacks with the application once per process. It holds a shared
 * active counter and a list of foreground listeners.
 */
package app.session

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

internal object ForegroundTracker {
    private const val TAG = "ForegroundStateTracker"

    val activeCount = AtomicInteger(0)
    val listeners = CopyOnWriteArrayList<ForegroundListener>()

    @Volatile private var registered = false

    fun register(application: Application) {
        // Repeated calls return here, so the callbacks are added only once.
        if (registered) {
            LogHelper.tag(TAG).d("[FOREGROUND] Already registered — skipping")
            return
        }
        application.registerActivityLifecycleCallbacks(ForegroundLifecycleCallbacks())
        registered = true
        LogHelper.tag(TAG).d("[FOREGROUND] Tracker registered")
    }
}
