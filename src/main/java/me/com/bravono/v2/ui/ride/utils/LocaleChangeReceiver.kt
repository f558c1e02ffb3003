package me.com.bravono.v2.ui.ride.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Landmarks are fetched in the device language (X-LANG header) but cached per country and area
 * only, so a language change drops the cache and the next lookup fetches them again.
 */
class LocaleChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            // Blank codes make isLandmarkCacheStale true for every region.
            RidePreferences.cacheLandmarks("", "", null)
        }
    }
}
