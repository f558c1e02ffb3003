/*
 * Attaches a ProcessLifecycleObserver for the given session repository to the process-wide
 * lifecycle. Calls made on the main thread register at once and rethrow any failure. Calls from
 * any other thread post the registration to the main looper, where failures are only logged.
 */
package app.session

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle.ProcessLifecycleObserver

object ProcessLifecycleInit {
    
    /**
     * Registers the AppInBackgroundObserver to detect when app goes to background
     */
    fun registerAppInBackgroundObserver(sessionRepository: SessionRepository) {
        val threadName = Thread.currentThread().name
        // Androidx lifecycle registries require observers to be added on the main thread, which is
        // why this check is needed.
        val isMainThread = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()
        LogHelper.tag("ProcessLifecycleInit")
        
        if (isMainThread) {
            try {
                val lifecycleOwner = ProcessLifecycleOwner.get()
                val currentState = lifecycleOwner.lifecycle.currentState
                
                val observer = ProcessLifecycleObserver(sessionRepository)
                // An observer added after the process has started receives the lifecycle events up
                // to the current state right away.
                lifecycleOwner.lifecycle.addObserver(observer)
                LogHelper.tag("ProcessLifecycleInit")
                
                val lifecycle = lifecycleOwner.lifecycle
                val stateAfter = lifecycle.currentState
                
                if (stateAfter == Lifecycle.State.INITIALIZED) {
                    LogHelper.tag("ProcessLifecycleInit")
                } else {
                    LogHelper.tag("ProcessLifecycleInit")
                }
                
            } catch (e: Exception) {
                LogHelper.tag("ProcessLifecycleInit").error(e, "Failed to register AppInBackgroundObserver")
                throw e
            }
        } else {
            // If not on main thread, post to main thread
            try {
                // The posted registration runs later, so this method returns before the observer
                // is attached, and errors raised inside it never reach the caller.
                android.os.Handler(android.os.Looper.getMainLooper()).post {
                    registerAppInBackgroundObserverAsync(sessionRepository)
                }
            } catch (e: Exception) {
                LogHelper.tag("ProcessLifecycleInit").error(e, "Failed to post observer registration")
                throw e
            }
        }
    }
    
    private fun registerAppInBackgroundObserverAsync(sessionRepository: SessionRepository) {
        try {
            val threadName = Thread.currentThread().name
            val observer = ProcessLifecycleObserver(sessionRepository)
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            LogHelper.tag("ProcessLifecycleInit")
        } catch (e: Exception) {
            LogHelper.tag("ProcessLifecycleInit").error(e, "Failed to register AppInBackgroundObserver (async)")
        }
    }
}
