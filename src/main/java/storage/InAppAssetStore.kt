/*
 * Reads and clears the in-app asset list, kept as a JSON array string under a key scoped to the
 * account, and stores the last cleanup time under a fixed key that all accounts share.
 */
package storage

import app.identity.KeyBuilder
import app.preferences.PreferenceStore
import org.json.JSONArray
import org.json.JSONException

class InAppAssetStore(preference: PreferenceStore, accountId: String) {

    private val preferences: PreferenceStore = preference
    private val storageKey: String? = KeyBuilder.build("inApp", accountId, ":")

    fun getLastCleanupTime(): Long {

        return preferences.readLong(ASSETS_CLEANUP_KEY, 0L)
    }

    fun getAssets(): JSONArray {

            // Throws if KeyBuilder returned null; a missing entry reads as "[]", and content that
            // does not parse also gives an empty array.
            val content = preferences.readString(storageKey!!, "[]")

        return try {
            JSONArray(content)
        } catch (e: JSONException) {
            JSONArray()
        }

    }

    fun clearAssets() {

        preferences.remove(storageKey!!)
    }

    fun setLastCleanupTime(timestamp: Long) {

        preferences.writeLong(ASSETS_CLEANUP_KEY, timestamp)
    }

    companion object {
        private const val ASSETS_CLEANUP_KEY = "last_assets_cleanup"
    }

}
