package xms

import android.content.Context
import com.norvevik.XmsUtils
import location.FusedLocationUpdater

abstract class XmsLocationClient {
    companion object {
        fun create(
            context: Context,
            interval: Long,
            fastestInterval: Long? = null,
            priority: Int,
            callback: XmsLocationCallback
        ): XmsLocationClient {
            // The interval, fastestInterval, priority and callback settings reach only
            // FusedLocationUpdater. FallbackLocationClient is built without any of them, and a null
            // fastestInterval is passed through unchanged.
            return when {
                XmsUtils.isMobileServicesAvailable(context) -> FusedLocationUpdater(
                    context,
                    interval,
                    fastestInterval,
                    priority,
                    callback
                )

                else -> FallbackLocationClient()
            }
        }
    }

    abstract fun start()

    abstract fun stop()

    abstract fun requestLastLocation()

    abstract fun requestLocationUpdates()
}
