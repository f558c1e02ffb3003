package com.norvevik.geofencing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import geofence.GeofenceBroadcastReceiverInjector
import me.com.raltatia.repos.TranslationManager

/**
 * Receives the geofence transitions of the geofencing client. The application component sets
 * translationManager through GeofenceBroadcastReceiverInjector the first time a broadcast arrives.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {

    lateinit var translationManager: TranslationManager

    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        inject(context)
        val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return
        if (geofencingEvent.hasError()) {
            Log.e(TAG, GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode))
            return
        }
        val geofenceIds = geofencingEvent.triggeringGeofences?.map { it.requestId }
        Log.d(TAG, "transition ${geofencingEvent.geofenceTransition} for $geofenceIds")
    }

    private fun inject(context: Context) {
        if (!injected) {
            (BroadcastReceiverComponentManager.generatedComponent(context) as GeofenceBroadcastReceiverInjector)
                .injectReceiver(this)
            injected = true
        }
    }

    private companion object {
        const val TAG = "GeofenceReceiver"
    }
}
