/*
 * Shares one broadcast receiver for location mode changes among many listeners. register creates
 * and registers the receiver on first use and adds a weak reference to the listener. unregister
 * drops the listener and unregisters the receiver once none remain. Listeners are held weakly, so
 * registration alone does not keep them from being garbage collected.
 */
package app.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import java.lang.ref.WeakReference
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator

class LocationModeReceiver private constructor() : BroadcastReceiver() {

    companion object {
        private var instance: LocationModeReceiver? = null

        fun register(context: Context, listener: LocationModeListener) {
            if (instance == null) {
                val receiver = LocationModeReceiver()
                context.applicationContext.registerReceiver(
                    receiver,
                    IntentFilter(LocationManager.MODE_CHANGED_ACTION)
                )
                instance = receiver
            }
            // Dropping any earlier reference to the same listener first keeps a listener
            // registered twice from being notified twice.
            instance?.listeners?.removeAll { isSameListener(listener, it) }
            instance?.listeners?.add(WeakReference(listener))
        }

        fun unregister(context: Context, listener: LocationModeListener) {
            instance?.listeners?.removeAll { isSameListenerRef(listener, it) }
            // When the last listener leaves, the receiver is unregistered and instance is reset,
            // so the next register call creates and registers a fresh one.
            if (instance?.listeners.isNullOrEmpty()) {
                context.applicationContext.unregisterReceiver(instance)
                instance = null
            }
        }

        private fun isCleared(ref: WeakReference<LocationModeListener>): Boolean {
            return ref.get() == null
        }

        private fun isSameListener(listener: LocationModeListener, ref: WeakReference<LocationModeListener>): Boolean {
            return ref.get() == listener
        }

        private fun isSameListenerRef(listener: LocationModeListener, ref: WeakReference<LocationModeListener>): Boolean {
            return ref.get() == listener
        }
    }

    private val listeners = mutableSetOf<WeakReference<LocationModeListener>>()

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val isEnabled = BearingCalculator.isLocationEnabled(context)
            for (ref in listeners) {
                ref.get()?.onLocationModeChanged(isEnabled)
            }
            // References whose listener has been collected are pruned after each broadcast.
            listeners.removeAll { isCleared(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
