/*
 * Stores post-acceptance flags as strings in a single private SharedPreferences file. The helpers
 * are Context extensions declared inside the object, so callers need the object's members in
 * scope. Per-ride keys are built by putting a ride id in front of a key constant, and
 * clearRideState removes those four keys in one edit.
 */
package me.com.bravono.v3.postacceptance.data.repositories

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object PostAcceptancePrefs {

    private const val PREFS_NAME = "PostAcceptancePrefs"

    private fun getPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    // ------------------------
    // ALL KEYS CENTRALIZED
    // ------------------------

    const val KEY_PRE_RIDE_COMPLETED = "PRE_RIDE_COMPLETED"
    const val KEY_INITIAL_LOADING = "INITIAL_LOADING"
    const val KEY_SECOND_STATE_LOOP_COUNT = "SECOND_STATE_LOOP_COUNT"
    const val KEY_FIRST_STATE_SHOWN_STATUS = "FIRST_STATE_SHOWN_STATUS"
    const val VALUE_TRUE = "true"


    fun Context.saveValue(key: String, value: String) {
        val prefs = getPrefs(this)
        prefs.edit {
            putString(key, value)
        }
    }

    /**
     * A null key and a missing entry both read as the empty string, so they look the same as a
     * stored empty value.
     */
    fun Context.readValue(key: String?): String {
        return key?.let { getPrefs(this).getString(it, "") } ?: ""
    }

    fun Context.removeKey(key: String) {
        val prefs = getPrefs(this)
        prefs.edit { remove(key) }
    }
    /**
     * Removes plain concatenations, e.g. ride id "42" gives "42PRE_RIDE_COMPLETED"; callers must
     * save with the same prefix for this to clear them.
     */
    fun Context.clearRideState(rideId: String) {
        val prefs = getPrefs(this)
        prefs.edit {
            remove(rideId + KEY_PRE_RIDE_COMPLETED)
            remove(rideId + KEY_INITIAL_LOADING)
            remove(rideId + KEY_SECOND_STATE_LOOP_COUNT)
            remove(rideId + KEY_FIRST_STATE_SHOWN_STATUS)
        }
    }

}
