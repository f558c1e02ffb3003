/*
 * Reads and writes strings in a private SharedPreferences file named after the app package.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(private val context: Context) {

    /**
     * The file is opened only on first access, not when the class is constructed.
     */
    private val prefs by lazy { createPrefs() }

    @JvmName("preferences")
    private fun getPrefs(): SharedPreferences = prefs

    private fun createPrefs(): SharedPreferences {
        val mode = Context.MODE_PRIVATE
        return context.getSharedPreferences(context.packageName, mode)
    }

    fun getString(key: String, default: String): String {
        val value = getPrefs().getString(key, default)
        return value ?: default
    }

    fun putString(key: String, value: String) {
        // apply saves to disk in the background, but getString sees the new value at once.
        getPrefs().edit().putString(key, value).apply()
    }
}
