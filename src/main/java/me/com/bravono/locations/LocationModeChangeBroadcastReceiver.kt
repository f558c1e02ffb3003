package me.com.bravono.locations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import app.location.LocationModeListener
import me.com.bravono.infrastructure.service.utils.core.BearingCalculator
import java.lang.ref.WeakReference

/**
 * Singleton [BroadcastReceiver] that listens for [LocationManager.MODE_CHANGED_ACTION] and
 * notifies all registered [LocationModeListener] instances.
 *
 * The receiver is registered on the application context via [register].
 */
class LocationModeChangeBroadcastReceiver private constructor() : BroadcastReceiver() {

    /**
     * WeakReference compares by identity, so this set never merges two entries for the same
     * listener; register removes the old entry by hand. Callers must hold their own strong
     * reference, or the listener is collected and stops hearing changes.
     */
    private val listeners: MutableSet<WeakReference<LocationModeListener>> = mutableSetOf()

    companion object {

        private var instance: LocationModeChangeBroadcastReceiver? = null

        /**
         * Register a [listener] with the singleton receiver.
         *
         * The receiver is created and registered on first call using [context]'s application context.
         * An existing registration for the same [listener] is replaced.
         *
         * @param context Context used to access [Context.getApplicationContext]
         */
        fun register(context: Context, listener: LocationModeListener) {
            if (instance == null) {
                val receiver = LocationModeChangeBroadcastReceiver()
                // The application context outlives the caller, and unregister uses it too, so both
                // calls act on the same registration.
                context.applicationContext.registerReceiver(
                    receiver,
                    IntentFilter(LocationManager.MODE_CHANGED_ACTION)
                )
                instance = receiver
            }
            // Drop any existing entry for this listener to avoid duplicates
            instance?.listeners?.removeAll { it.get() == listener }
            instance?.listeners?.add(WeakReference(listener))
        }

        /**
         * Unregister a [listener] from the singleton receiver.
         *
         * If no listeners remain, the receiver is fully unregistered from the system.
         */
        fun unregister(context: Context, listener: LocationModeListener) {
            instance?.listeners?.removeAll { it.get() == listener }
            // True also when instance is null. Entries whose listener was collected still count
            // until onReceive prunes them, so the receiver stays registered.
            if (instance?.listeners.isNullOrEmpty()) {
                instance?.let { context.applicationContext.unregisterReceiver(it) }
                instance = null
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Read once per broadcast so every listener receives the same value.
        val isEnabled = BearingCalculator.isLocationEnabled(context)

        // Notify all registered listeners
        for (ref in listeners) {
            ref.get()?.onLocationModeChanged(isEnabled)
        }

        // Prune unreferenced listeners after notification
        listeners.removeAll { ref -> ref.get() == null }
    }
}
