package app.session

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Listens to system memory callbacks and asks pools to release resources when needed.
 * Registered lazily via MemoryCallbackRegistrar.
 */
public class MemoryPressureListener : ComponentCallbacks2 {
    // Pool reporters notified on memory pressure.
    public val callbacks: CopyOnWriteArrayList<ResourcePoolReporter> = CopyOnWriteArrayList<ResourcePoolReporter>()

    override fun onLowMemory() {
        // Iteration works on a snapshot, so reporters added or removed during a release are not
        // seen. Each release is tried separately, and one failure does not stop the others.
        callbacks.forEach {
            // Logged once per reporter, not once per event.
            ResourcePoolReporter.log("Releasing pooled resources due to low memory")
            try {
                it.poolManager.releaseAll()
            } catch (e: Exception) {
                ResourcePoolReporter.log("Resource pool release failed: ${e.message}")
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        // Release pools only for the listed trim levels.
        callbacks.forEach {
            // TRIM_MEMORY_UI_HIDDEN and TRIM_MEMORY_RUNNING_MODERATE are not listed, so those
            // levels release nothing.
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ||
                level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE ||
                level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
                level == ComponentCallbacks2.TRIM_MEMORY_MODERATE ||
                level == ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
            ) {
                ResourcePoolReporter.log("Releasing pooled resources due to trim level=$level")
                try {
                    it.poolManager.releaseAll()
                } catch (e: Exception) {
                    ResourcePoolReporter.log("Resource pool release failed: ${e.message}")
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // No-op: configuration changes do not require resource release.
    }

    public companion object {
        // Volatile ensures visibility across threads; set by MemoryCallbackRegistrar.
        @Volatile
        public var instance: MemoryPressureListener? = null
    }
}
