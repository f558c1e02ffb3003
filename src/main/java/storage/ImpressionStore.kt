/*
 * Saves impression timestamps for each campaign in a PreferenceStore, as one comma-separated
 * string under a key made from a fixed prefix plus the campaign id. Reads split and parse that
 * string. addImpression appends a value by reading the whole list, adding the timestamp and
 * writing the list back.
 */
package storage

import app.device.DeviceMappingStore
import app.identity.IdentityManager
import app.preferences.PreferenceStore

class ImpressionStore(private val preferences: PreferenceStore) : DeviceMappingStore {

    fun clearImpressions(campaignId: String) {

        val key = "${IMPRESSIONS_KEY_PREFIX}$campaignId"

        preferences.remove(key)
    }

    override fun saveDeviceAccount(deviceId: String, accountId: String) {

        // A name is built from both ids and passed to the preference store's changeName.
        val key = IdentityManager.instance().storageName(2, deviceId, accountId)

        preferences.changeName(key)
    }

    fun getImpressions(campaignId: String): List<Long> {

        val key = "${IMPRESSIONS_KEY_PREFIX}$campaignId"

        return readImpressions(key)
    }

    private fun readImpressions(key: String): List<Long> {

        val serialized = preferences.readString(key, "")

        if (serialized.isNullOrBlank()) return emptyList()

        // Entries that do not parse as Long are dropped, so "5,x,7" gives [5, 7].
        return serialized.split(",").mapNotNull { it.toLongOrNull() }
    }

    private fun writeImpressions(key: String, impressions: List<Long>) {

        val serialized = impressions.joinToString(",")

        preferences.writeString(key, serialized)
    }

    fun addImpression(campaignId: String, timestamp: Long) {

        val impressions = getImpressions(campaignId).toMutableList()

        impressions.add(timestamp)

        val key = "${IMPRESSIONS_KEY_PREFIX}$campaignId"

        writeImpressions(key, impressions)
    }

    companion object {
        private const val IMPRESSIONS_KEY_PREFIX = "__impressions_"
    }
}
