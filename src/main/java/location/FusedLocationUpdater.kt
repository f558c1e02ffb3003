/*
 * Feeds HMS fused location results into an XmsLocationCallback, both as a one-shot last location
 * and as continuous updates. start builds the LocationRequest and starts a handler thread. It must
 * run before requestLocationUpdates or stop, because both read lateinit fields set there. Results
 * reach onLocationChanged, and permission errors arrive through onError instead of being thrown.
 */
package location

import xms.XmsLocationCallback
import xms.XmsLocationClient

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import com.huawei.hmf.tasks.Task
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices

internal class FusedLocationUpdater internal constructor(
    context: Context,
    private val intervalMillis: Long,
    private val fastestIntervalMillis: Long?,
    private val priority: Int,
    private val mUpdateCallback: XmsLocationCallback
) : XmsLocationClient() {

    private val client = LocationServices.getFusedLocationProviderClient(context)
    private lateinit var mLocationRequest: LocationRequest
    private lateinit var mServiceHandler: Handler


    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)

            mUpdateCallback.onLocationChanged(locationResult.lastLocation)
        }
    }

    override fun start() {
        // A null fastestIntervalMillis is sent as 0 ms.
        mLocationRequest = LocationRequest.create()
            .setInterval(intervalMillis)
            .setFastestInterval(fastestIntervalMillis ?: 0)
            .setPriority(priority)

        val thread = HandlerThread("GLocationRequest")

        thread.start()

        mServiceHandler = Handler(thread.looper)
    }

    override fun stop() {
        // Clears pending handler work and ends the thread started in start, then unregisters the
        // update callback.
        mServiceHandler.removeCallbacksAndMessages(null)
        mServiceHandler.looper.quitSafely()
        client.removeLocationUpdates(locationCallback)
    }

    override fun requestLastLocation() {
        try {
            // The result arrives asynchronously in handleLastLocation; a SecurityException from
            // missing location permission goes to the callback.
            client.lastLocation.addOnCompleteListener(::handleLastLocation)
        } catch (e: SecurityException) {
            mUpdateCallback.onError(e)
        }
    }

    override fun requestLocationUpdates() {
        try {
            // Updates are delivered on the calling thread's looper, not on mServiceHandler's
            // thread.
            client.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper())
        } catch (e: SecurityException) {
            mUpdateCallback.onError(e)
        }
    }

    private fun handleLastLocation(task: Task<Location?>) {
        // A successful task with a null location counts as an error; a real location goes to
        // onLocationChanged first, then to onLastLocationReceived.
        if (task.isSuccessful && task.result != null) {
            task.result?.let { location ->
                mUpdateCallback.onLocationChanged(location)
                mUpdateCallback.onLastLocationReceived(location)
            }
        } else {
            mUpdateCallback.onError(RuntimeException("Failed to get location."))
        }
    }

    companion object
}
