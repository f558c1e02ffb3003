/*
 * Keeps one ride request map in private SharedPreferences as a single JSON string under a fixed
 * key. Saving overwrites the previous value, reading parses it back, and clearing deletes the key.
 */
package me.com.bravono.v3.shortcut

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object RideRequestPrefs {
    private const val PREFS_NAME = "LastRidePrefs"
    private const val RIDE_REQUEST_KEY = "ride_request"

    private fun getPrefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun saveRideRequest(context: Context, rideRequest: Map<String, Any>?) {

        // Gson turns a null map into the JSON text "null", which getRideRequest later parses back
        // to null.
        val jsonString = Gson().toJson(rideRequest)
        // apply commits to memory at once and writes to disk in the background.
        getPrefs(context).edit().putString(RIDE_REQUEST_KEY, jsonString).apply()
    }

    fun getRideRequest(context: Context): Map<String, Any>? {
        val jsonString = getPrefs(context).getString(RIDE_REQUEST_KEY, null) ?: return null
        // The TypeToken keeps the generic map type. Values typed Any come back as Gson's defaults,
        // such as Double for every number.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        return Gson().fromJson(jsonString, type)
    }

    fun clearRideRequest(context: Context) {
        getPrefs(context).edit().remove(RIDE_REQUEST_KEY).apply()
    }
}
