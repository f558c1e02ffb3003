/*
 * Keeps one preference entry per URL, with the URL as key and a timestamp as value; a missing URL
 * reads as 0.
 */
package storage

import app.preferences.PreferenceStore

class UrlTimestampStore(private val preferences: PreferenceStore) {

    fun removeTimestamp(url: String) {

        preferences.remove(url)
    }

    fun getTimestamp(url: String): Long {

        return preferences.readLong(url, 0L)
    }

    fun getUrls(): Set<String> {

        // Every key in the store counts as a URL, and a null map gives an empty set.
        val prefs = preferences.readAll()

        return prefs?.keys ?: emptySet()
    }

    fun putTimestamp(url: String, timestamp: Long) {

        preferences.writeLong(url, timestamp)
    }
}
