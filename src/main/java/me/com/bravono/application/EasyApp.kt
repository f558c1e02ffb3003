package me.com.bravono.application

import android.content.Context
import androidx.hilt.work.HiltWorkerFactory
import androidx.multidex.MultiDex
import androidx.work.Configuration
import app.startup.AppState
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.google.firebase.FirebaseApp
import com.zalnevia.logger.ValneTix
import me.com.bravono.domain.managers.RideManager
import me.com.bravono.models.Message
import me.com.bravono.models.UserProfile
import javax.inject.Inject

class EasyApp : BaseApplication(), Configuration.Provider {
  
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var valneTix: ValneTix


    /**
     * WorkManager built from this configuration creates workers through workerFactory, so
     * injection must finish before the first request.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed right after the base context is attached, so classes from secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        // Set before AppState.initialize, so code reached from it can read EasyApp.app. Reading
        // app before this line throws UninitializedPropertyAccessException.
        easyApp = this
        // Firebase's init provider does this before onCreate on a device; where providers start
        // later (Robolectric), the remote config read below needs it first. A second call is a no-op.
        FirebaseApp.initializeApp(this)
        AppState.valneTix = this.valneTix
        AppState.initialize(this)
        rideManager = AppState.rideManager
    }

    // The process-wide state under the names callers use on the application.
    /** AppState's ride manager, also read as a field by Java callers; null until onCreate has run. */
    @JvmField
    var rideManager: RideManager? = null

    /** The cancel reasons of the last cancelled ride; RideInteractorV2 replaces them. */
    val list: MutableList<String> = mutableListOf()

    /** The cancellation fine the customer owes, shown on the wallet screen. */
    var cancellationFine: Double = 0.0

    /** Set when the rider accepted a cancellation fine for the ride being cancelled. */
    var chargeCancellationFine: Boolean = false

    /** The first version's ride being booked (driver picked, request). */
    @JvmField
    val rideSession = me.com.bravono.v2.ui.home.session.RideSession()

    /** Set while a tracking event waits for the current area; the booking screen clears it then. */
    var isTrackingPending: Boolean = false

    /** Set while a referral waits for an area; the v1 dashboard clears it once an area is known. */
    private var pendingReferral: Boolean = false

    fun hasPendingReferral(): Boolean = pendingReferral

    fun setPendingReferral(pending: Boolean) {
        pendingReferral = pending
    }

    /** Feature switches of the app's configuration; null until a configuration is read. */
    var configuration: me.com.bravono.models.Configuration? = null
    /** Flags of the ride screens: RidePoolingService clears shouldRefresh before each fetch. */
    @JvmField
    val state = State()

    class State {
        @JvmField
        var shouldRefresh = false
    }

    fun getCurrentUser(): UserProfile? = AppState.currentUser

    /** The device id sent as the IMEI header. */
    fun getImei(): String = AppState.deviceUniqueId

    /** Geohash of the current area; null while no area is known. */
    fun getAreaHash(): String? = AppState.geoHash.ifEmpty { null }

    companion object {
        lateinit var easyApp: EasyApp
            private set

        @JvmStatic
        val app: EasyApp
            get() = easyApp

        // The same instance under the other names callers use.
        @JvmStatic
        fun getInstance(): EasyApp = easyApp

        @JvmStatic
        fun instance(): EasyApp = easyApp

        @JvmStatic
        fun getAppContext(): Context = easyApp

        @JvmStatic
        fun appContext(): Context = easyApp

        @JvmStatic
        fun getContext(): Context = easyApp

        @JvmStatic
        val messages: MutableList<Message>
            get() = AppState.messages
    }
}
