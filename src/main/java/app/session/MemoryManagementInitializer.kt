package app.session

import android.app.Application
import com.uxcam.screenshot.capture.ResourcePoolManager

object MemoryManagementInitializer {
    
    private const val TAG = "DataFlowFeatureFacade"

    /**
     * These numbers only select which Analytics method log() calls.
     */
    private const val LEVEL_DEBUG = 1
    private const val LEVEL_ERROR = 2
    private const val LEVEL_WARN = 3
    private const val LEVEL_INFO = 4
    
    @Volatile
    private var initialized = false
    
    /**
     * Initializes memory management callbacks if not already initialized.
     * 
     * @param context Application whose application context the callbacks are registered with
     * @param unifiedResourceManager Optional ResourcePoolManager for resource pool reporting
     */
    fun initialize(
        context: Application,
        unifiedResourceManager: ResourcePoolManager?
    ) {
        // Double-checked locking on the @Volatile flag. This fast path skips the lock once
        // initialization has succeeded.
        if (initialized) return
        
        synchronized(this) {
            // Re-checked under the lock so concurrent callers cannot register twice.
            if (initialized) return
            
            // Only initialize if the feature flag is enabled
            if (FeatureFlags.isFeatureEnabled("unified_memory_management")) {
                try {
                    // If the cast fails, a shared listener is created or reused without
                    // registration.
                    val application = context.applicationContext as? Application
                    // Create memory pressure listener directly
                    val memoryListener = if (application != null) {
                        MemoryCallbackRegistrar.getInstance(application)
                    } else {
                        // Fallback without registration if no application context
                        MemoryPressureListener.instance ?: MemoryPressureListener().also {
                            MemoryPressureListener.instance = it
                        }
                    }
                    
                    // Add resource pool reporter if we have a ResourcePoolManager
                    unifiedResourceManager?.let { manager ->
                        val resourcePoolReporter = ResourcePoolReporter(manager)
                        // addIfAbsent keeps repeated setup from adding a second reporter.
                        memoryListener.callbacks.addIfAbsent(resourcePoolReporter)
                    }
                    
                    // Set only on success. If the flag is disabled or an exception is thrown, a
                    // later call tries again.
                    initialized = true
                    log("Memory management initialized", LEVEL_DEBUG)
                    
                } catch (e: Exception) {
                    log("Failed to initialize memory management: ${e.message}", LEVEL_ERROR)
                }
            }
        }
    }
    
    private fun log(message: String, logLevel: Int) {
        val props = hashMapOf<String, Any>()
        // Produces "[ DataFlowFeatureFacade ]".
        val log = "[ #event# ]".replace("#event#", TAG)
        props["site_of_error"] = TAG
        props["reason"] = message
        
        // Any other level value is dropped without logging.
        when (logLevel) {
            LEVEL_ERROR -> EventTracker.error(log, props)
            LEVEL_INFO -> EventTracker.info(log, props)
            LEVEL_DEBUG -> EventTracker.debug(log, props)
            LEVEL_WARN -> EventTracker.warn(log, props)
        }
    }
}
