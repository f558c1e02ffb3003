/*
 * Registers a SessionRepository with ProcessLifecycleInitializer by reflecting on its
 * registerObserver method, gated by AppProperties.enableProcessLifecycle, and reports the outcome
 * as a Boolean instead of throwing.
 */
package app.session

import android.util.Log
import com.uxcam.start.ProcessLifecycleInitializer

internal object LifecycleCompat {
    /**
     * Read once on first use; later changes to the property are not seen.
     */
    private val lifecycleEnabled by lazy {
        AppProperties.enableProcessLifecycle
    }

    /**
     * Registers the session repository with ProcessLifecycleInitializer via reflection.
     * Returns false when disabled or when registration fails.
     */
    fun registerLifecycleObserver(sessionRepository: SessionRepository): Boolean {
        if (!lifecycleEnabled) {
            return false
        }

        return try {
            val initializerClass = ProcessLifecycleInitializer::class.java
            val registerMethod = initializerClass.getDeclaredMethod("registerObserver", SessionRepository::class.java)
            // A null receiver works only for a static method; any failure, including one thrown by
            // registerObserver itself, lands in the catches below.
            registerMethod.invoke(null, sessionRepository)
            true
        } catch (e: ClassNotFoundException) {
            android.util.Log.e("UXCam.LifecycleCompat", "ProcessLifecycleInitializer class not found - this should not happen", e)
            false
        } catch (e: NoSuchMethodException) {
            android.util.Log.e("UXCam.LifecycleCompat", "registerObserver method not found - this should not happen", e)
            false
        } catch (e: Exception) {
            android.util.Log.e("UXCam.LifecycleCompat", "Failed to initialize ProcessLifecycleOwner observer", e)
            // NoClassDefFoundError is an Error, not an Exception, so it needs its own catch and
            // returns false without logging.
            false
        } catch (e: NoClassDefFoundError) {
            // Lifecycle classes are not available at runtime
            false
        }
    }
}
