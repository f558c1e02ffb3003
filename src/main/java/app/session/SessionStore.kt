package app.session

import android.app.Activity
import android.app.Application
import com.uxcam.datamodel.SessionProperties
import com.uxcam.datamodel.UserProperties
import app.session.LogCategory
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import app.util.AppContext
import app.service.ClockState

/**
 * Manages mutable session state — counters, flags, handlers, and timing values.
 * No business logic; pure state container.
 */
class SessionStore : SessionRepository {
    var state: Int = 0

    @Volatile
    var sequenceNumber: Long = 0L

    // Session state
    var recording: Boolean = false
    var uploadEnabled: Boolean = false
    var sessionOpen: Boolean = false
    var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    var paused: Boolean = false
    var activityTracker: ActivityTracker? = null

    @Volatile
    var started: Boolean = false

    @Volatile
    var sessionStartTime: Long = 0L

    @Volatile
    var pauseStartTime: Long = 0L

    @Volatile
    var lastEventTime: Long = 0L

    @Volatile
    var foregroundReady: Boolean = false

    @Volatile
    var currentActivity: WeakReference<Activity>? = null

    // Properties
    val sessionProperties: SessionProperties = SessionProperties()
    /**
     * Copy-on-write lets listeners be iterated while others are added or removed.
     */
    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()
    var userProperties: UserProperties = UserProperties()
    val pendingList: ArrayList<Any> = ArrayList()

    // Synchronization and concurrency primitives
    val isBusy: AtomicBoolean = AtomicBoolean(false)
    val initialized: AtomicBoolean = AtomicBoolean(false)
    val sessionFlags: ConcurrentHashMap<String, Any> = ConcurrentHashMap()

    val pendingEvents: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    val flushing: AtomicBoolean = AtomicBoolean(false)

    /**
     * Clears all custom properties attached to this session.
     */
    fun clearSessionProperties() {
        // The map is replaced, not cleared, so anyone holding the old map keeps its contents.
        sessionProperties.properties = HashMap()
    }

    /**
     * Sets a custom property for the current session.
     */
    fun setSessionProperty(key: String?, value: Any?) {
        // A null key is ignored, but a null value is stored.
        if (key == null) return
        // The property is kept only when the sample rate is above zero. Otherwise it is dropped.
        if (AppContext.getSampleRate(ClockState.current) > 0.0f) {
            sessionProperties.properties[key] = value
        } else {
            LogHelper.tag("UXCam.setSessionProperty()")
        }
    }

    /**
     * Sets whether this session is paused.
     */
    fun setPaused(paused: Boolean) {
        if (paused) {
            InternalLogger.log("Session has paused for another app",type = 1, LogCategory.SESSION)
        } else {
            InternalLogger.log("Session has resumed",type = 1, LogCategory.SESSION)
        }
        this.paused = paused
    }

    /**
     * Sets a custom user property for the current user.
     */
    fun setUserProperty(key: String?, value: Any?) {
        // A null key is ignored, and a null value is stored.
        if (key == null) return
        userProperties.properties[key] = value
        InternalLogger.log("User properties has been updated {$key: $value}",type = 1, LogCategory.USER_PROPERTIES)
    }

    /**
     * Resets internal synchronization and lifecycle-dependent state.
     */
    fun reset() {
        // Only these three fields are reset. Counters, properties, flags and the pending
        // collections keep their values.
        flushing.set(false)
        foregroundReady = false
        currentActivity = null
    }
}
