package app.session

import android.app.Activity
import android.app.Application
import com.uxcam.datamodel.SessionProperties
import com.uxcam.datamodel.UserModel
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
    override var uploadEnabled: Boolean = false
    var sessionOpen: Boolean = false
    var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    var activityTracker: ActivityTracker? = null

    @Volatile
    var started: Boolean = false

    @Volatile
    var sessionStartTime: Long = 0L

    @Volatile
    override var pauseStartTime: Long = 0L

    @Volatile
    override var lastEventTime: Long = 0L

    @Volatile
    var foregroundReady: Boolean = false

    @Volatile
    var currentActivity: WeakReference<Activity>? = null

    // Properties
    val sessionProperties: SessionProperties = SessionProperties()
    /**
     * Copy-on-write lets listeners be iterated while others are added or removed.
     */
    val listeners: CopyOnWriteArrayList<com.uxcam.OnVerificationListener> = CopyOnWriteArrayList()
    var userProperties: UserProperties = UserProperties()
    val pendingList: ArrayList<Any> = ArrayList()

    // Synchronization and concurrency primitives
    override val isBusy: AtomicBoolean = AtomicBoolean(false)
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
     * Whether this session is paused; setting it logs the pause or resume.
     */
    override var isPaused: Boolean = false
        set(paused) {
        if (paused) {
            InternalLogger.log("Session has paused for another app",type = 1, LogCategory.SESSION)
        } else {
            InternalLogger.log("Session has resumed",type = 1, LogCategory.SESSION)
        }
        field = paused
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
    fun prepareForStart() {
        // Only these three fields are reset. Counters, properties, flags and the pending
        // collections keep their values.
        flushing.set(false)
        foregroundReady = false
        currentActivity = null
    }

    // Start status (0 none, 1 blocked, 2 failed and retryable, 3 preconditions failed), the
    // short-break window in ms, and the flags StarterImpl keeps between starts.
    var startStatus: Int = 0
    override var shortBreakTime: Long = 0L
    var user: UserModel = UserModel()
    var recordingDeferred: Boolean = false
    var lifecycleRegistered: Boolean = false
    // The session epoch is the sequence number SettingsApplier advances at each start; state 5 is
    // the recording state it sets.
    override val sessionId: Long get() = sequenceNumber
    override val isCollecting: Boolean get() = state == 5

    @Volatile
    private var contextSessionId: String? = null

    override fun isContextInitialized(sessionId: String): Boolean = sessionId == contextSessionId

    override fun setContextInitialized(sessionId: String) {
        contextSessionId = sessionId
    }

    /** Stops the current session (the background stop: not manual, no crash reason, uploads it). */
    override suspend fun stopSession(logSource: String) {
        SdkContainer.instance?.getSessionController()?.getSessionStore()?.requestStop(false, "", false, null)
    }

    // Read by the start: set while a start is being verified (SessionStartCoordinator), whether
    // the recorder was stopped by hand, and the sessions whose activity phase ran (StarterImpl).
    @Volatile
    var stopped: Boolean = false
    @Volatile
    var isStoppedManually: Boolean = false
    val activityPhaseCompleted: ConcurrentHashMap<String, Boolean> = ConcurrentHashMap()
}
