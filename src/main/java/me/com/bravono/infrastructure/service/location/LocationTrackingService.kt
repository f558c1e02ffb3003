/*
 * Runs location tracking as a bound or started service and shares its results through static state
 * in the companion. onCreate builds the callback, then the XmsLocationClient that reports to it,
 * registers a receiver for provider changes and requests updates; onDestroy wipes the shared fixes
 * and tears these down. Each fix goes through LocationUpdateCallback, which records it as
 * lastLocation, wakes any awaitLatLng waiters and posts a TrackedLocation on the EventBus. The
 * companion's getters pick a usable LatLng from the last fix, a caller's preference or the current
 * area's map center, ending at (0,0).
 */
package me.com.bravono.infrastructure.service.location

import android.Manifest
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.suspendCancellableCoroutine
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.service.utils.core.DebugLog
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import xms.XmsLocationCallback
import xms.XmsLocationClient

class LocationTrackingService : Service() {
    private var providerReceiver: BroadcastReceiver? = null
    private var fusedClient: XmsLocationClient? = null
    private var fusedCallback: XmsLocationCallback? = null

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    /**
     * Order matters: the client is only created once the callback exists, and
     * requestLocationUpdates uses both.
     */
    override fun onCreate() {
        createCallback()
        createFusedClient()
        registerProvidersReceiver()
        requestLocationUpdates()
    }

    override fun onDestroy() {
        // Clearing the static fixes means that after the service dies, awaitLatLng suspends again
        // and the getters fall back to the area center.
        lastLocation = null
        pendingLocation = null
        unregisterProvidersReceiver()
        stopLocationUpdates()
        clearCallback()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Only the action sent by requestLocation triggers a request; other starts fall through to
        // the default return value.
        if (intent?.action == REQUEST_LOCATION_ACTION) {
            requestLocationUpdates()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun isGpsProviderEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true
    }

    inner class LocalBinder : Binder() {
        private val serviceRef = WeakReference(this@LocationTrackingService)

        fun getService(): LocationTrackingService? {
            return serviceRef.get()
        }
    }

    private fun registerProvidersReceiver() {
        providerReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only a change that leaves GPS enabled re-requests updates; turning GPS off does
                // nothing here.
                if (isGpsProviderEnabled(context)) {
                    fusedClient?.requestLocationUpdates()
                }
            }
        }

        registerReceiver(
            providerReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    private fun createCallback() {
        fusedCallback = LocationUpdateCallback()
    }

    private fun createFusedClient() {
        // Without a callback no client is made, and fusedClient stays null, so every later
        // fusedClient call does nothing.
        fusedCallback?.let {
            fusedClient = XmsLocationClient.create(
                applicationContext,
                LOCATION_INTERVAL_MS.toLong(),
                null /* Looper */,
                100,
                it
            )?.also { it.start() }
        }
    }

    private fun requestLocationUpdates() {
        // Either fine or coarse permission is enough; it logs and returns only when both are
        // missing.
        if (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            DebugLog.logDebug("Missing Location Permissions")
            return
        }

        // A fresh fix is replayed through the callback, so waiters resume and a TrackedLocation
        // event is posted without a new request. Otherwise the last location and updates are
        // requested.
        if (hasFreshLocation()) {
            lastLocation?.let { location -> fusedCallback?.onLocationChanged(location) }
        } else {
            fusedClient?.requestLastLocation()
            fusedClient?.requestLocationUpdates()
        }
    }

    private fun unregisterProvidersReceiver() {
        unregisterReceiver(providerReceiver)
        providerReceiver = null
    }

    private fun clearCallback() {
        fusedCallback = null
    }

    private fun stopLocationUpdates() {
        fusedClient?.stop()
        fusedClient = null
    }

    class LocationUpdateCallback : XmsLocationCallback {
        override fun onLocationChanged(location: Location) {
            // lastLocation is set before deliverLocation, so a waiter resumed there already sees
            // the new fix through the getters.
            lastLocation = location
            deliverLocation(location)
            EventBus.getDefault().post(TrackedLocation(location))
        }

        /**
         * A stale fix is posted with the flag set but is neither stored nor delivered to waiters,
         * so awaitLatLng stays suspended.
         */
        override fun onLocationStale(location: Location) {
            EventBus.getDefault().post(TrackedLocation(location, true))
        }
        override fun onLocationFailed(exception: Exception) {
            DebugLog.logDebug(exception.toString())
        }
    }

    companion object {
        private const val LOCATION_INTERVAL_MS = 10 * 1000
        private const val FASTEST_INTERVAL_MS = 3 * 1000

        private const val REQUEST_LOCATION_ACTION = "ACTION_REQUEST_LOCATION"
        /**
         * This holds every waiter. Each awaitLatLng call made before any fix is chained after the
         * earlier ones.
         */
        private var locationCallback: ((Location) -> Unit)? = null
        private var pendingLocation: Location? = null
        @JvmStatic
        var lastLocation: Location? = null
            private set

        /**
         * Returns at once from lastLocation when it is set; otherwise it suspends until
         * deliverLocation runs. Example: callers A then B both wait. B's lambda calls A's first,
         * so on the next fix A resumes, then B, and the chain is cleared.
         */
        @JvmStatic
        suspend fun awaitLatLng(): LatLng =
            lastLocation?.let { LatLng(it.latitude, it.longitude) }
                ?: suspendCancellableCoroutine { cont ->
                    val previous = locationCallback
                    locationCallback = { loc ->
                        previous?.invoke(loc)
                        cont.resume(LatLng(loc.latitude, loc.longitude))
                    }

                }

        @JvmStatic
        fun getFallbackLatLng(): LatLng {
            // A fix with either coordinate exactly 0.0 is ignored here. For example, (0.0, 24.7)
            // falls through to the area's map center, and with no area the result is (0.0, 0.0).
            val fromGps = lastLocation?.takeIf { it.latitude != 0.0 && it.longitude != 0.0 }
                ?.let { LatLng(it.latitude, it.longitude) }
            if (fromGps != null) return fromGps

            return AreaManager.getInstance().currentArea?.mapCenter ?: LatLng(0.0, 0.0)
        }

        /** The same fallback position, under the names the screens call it by. */
        @JvmStatic
        fun getCurrentLatLng(): LatLng = getFallbackLatLng()

        @JvmStatic
        fun getCurrentLocation(): LatLng = getFallbackLatLng()

        @JvmStatic
        fun getLastKnownLatLng(): LatLng = getFallbackLatLng()

        /** True once a fix has been received. */
        /** A fix counts when neither axis is zero, as in getFallbackLatLng. */
        @JvmStatic
        fun isValidLocation(location: Location?): Boolean =
            location != null && location.latitude != 0.0 && location.longitude != 0.0

        @JvmStatic
        fun hasLastLocation(): Boolean = lastLocation != null

        /** The last fix as a LatLng, or null before the first one. */
        @JvmStatic
        fun getLastLatLng(): LatLng? = lastLocation?.let { LatLng(it.latitude, it.longitude) }

        @JvmStatic
        fun pickValidLatLng(preferred: LatLng? = null): LatLng {
            // Priority is GPS, then preferred, then area, and each is skipped when null or on a
            // zero axis. Example: lastLocation at (0.0, 5.0), preferred null and area center
            // (10.0, 20.0) give (10.0, 20.0).
            val fromGps = lastLocation?.let { LatLng(it.latitude, it.longitude) }

            val fromPreferred = preferred

            val fromArea = AreaManager.getInstance().currentArea?.mapCenter

            return sequenceOf(fromGps, fromPreferred, fromArea)
                .firstOrNull { it != null && it.latitude != 0.0 && it.longitude != 0.0 }
                ?: LatLng(0.0, 0.0)
        }

        fun hasFreshLocation(): Boolean {
            val loc = lastLocation ?: return false
            // treat a zero latitude or longitude as invalid
            return (loc.latitude != 0.0 && loc.longitude != 0.0) && isFresh(loc)
        }

        /**
         * Freshness compares wall-clock now with the fix's own timestamp, so a fix taken 90 s ago
         * is fresh and one taken 150 s ago is not.
         */
        @JvmStatic
        fun isFresh(location: Location?): Boolean =
            location != null && System.currentTimeMillis() - location.time < 120000L // 2 minutes

        /**
         * Starts or wakes the service with the request action. If the service is not running yet,
         * onCreate already requests updates before onStartCommand requests again.
         */
        fun requestLocation(context: Context) {
            val intent = Intent(context, LocationTrackingService::class.java).apply {
                action = REQUEST_LOCATION_ACTION
            }
            context.startService(intent)
        }

        fun deliverLocation(location: Location) {
            // Invokes the whole waiter chain once and then clears it, so each suspended
            // awaitLatLng caller resumes once per registration.
            pendingLocation = location
            locationCallback?.invoke(location)
            locationCallback = null
        }

    }
}
