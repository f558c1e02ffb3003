/*
 * Holds process-wide services and state in a singleton, and runs the app's startup sequence.
 * initialize calls each startup helper once in a fixed order and stores what the factories return
 * in the lateinit fields. Reading one of those fields before it is assigned throws
 * UninitializedPropertyAccessException. PreferencesResetter sets up PreferenceStore before
 * AccessibilityModeChecker reads from it. The customer repository is migrated before
 * CustomerNameSharer reads the customer.
 */
package app.startup

import android.app.Application
import app.geofence.GeofenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.zalnevia.logger.ValneTix
import me.com.bravono.application.ActivityLifecycleTracker
import me.com.bravono.domain.managers.RideManager
import me.com.bravono.models.Message
import me.com.bravono.models.UserProfile

object AppState {
    lateinit var valneTix: ValneTix
    val pendingEvents: MutableList<String> = mutableListOf<String>()
    var geoHash: String = ""
    lateinit var deviceUniqueId: String
    var pushToken: String? = null
    lateinit var rideManager: RideManager
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var dashboardTracker: ActivityLifecycleTracker
    var sessionActive: Boolean = false
    lateinit var geofenceManager: GeofenceManager
    var currentUser: UserProfile? = null
    var messages: MutableList<Message> = mutableListOf<Message>()

    fun initialize(app: Application) {
        LoggerInitializer().initLogger()
        ContextServicesInitializer(app).initContextServices()
        LocaleReceiverRegistrar(app).registerLocaleReceiver()
        PreferencesResetter(app).clearPreferences()
        AnalyticsInitializer(app).initAnalytics()
        geofenceManager = GeofenceManagerFactory(app).createGeofenceManager()
        GoogleServicesInitializer().initGoogleServices()
        EmojiInitializer(app).initEmoji()
        ListenerRegistry().addDefaultListener()
        NotificationChannelCreator(app).createNotificationChannel2()
        RepositoryResetter().clearRepository()
        FacebookInitializer(app).initFacebook()
        DarkModeInitializer().enableDarkMode()
        RemoteConfigObserver(app).observeRemoteConfig()
        rideManager = RideManagerFactory().createRideManager()
        firebaseAnalytics = FirebaseAnalyticsInitializer(app).initFirebaseAnalytics()
        ActivityTracker(app).registerCallbacks()
        SdkInitializer().initSdks()
        dashboardTracker = DashboardTrackerFactory(app).createDashboardTracker()
        TrackingStarter(app).startTracking()
        // Stores the four-letter string "null" that EmptyValueProvider returns, not a null
        // reference.
        pushToken = EmptyValueProvider().getEmptyValue()
        TokenProviderInitializer(app).initTokenProvider()
        replaceMessages(PredefinedMessages().loadPredefinedMessages())
        // valneTix is never assigned in this method, so it must be set before initialize is
        // called.
        ValneTixTracker(app).trackValneTix(valneTix)

        CustomerNameSharer(app).shareCustomerName()
        RideStateResetter().resetRideState()
        // sessionActive follows the stored accessibility mode flag and is false when that
        // preference is absent.
        sessionActive = AccessibilityModeChecker().isAccessibilityModeEnabled()
        RcrcToggleSync().syncRcrcToggle()
        // deviceUniqueId is assigned last, so any read of it during the earlier steps throws.
        deviceUniqueId = DeviceIdProvider(app).getDeviceId()
    }

    fun replaceMessages(messages: MutableList<Message>) {
        // Keeps the caller's list object itself, so later changes made through either reference
        // show in both.
        this.messages = messages
    }
}
