/*
 * Stores WebView rect snapshots per view id in a concurrent map and stamps each one with uptime
 * when it is inserted. Inserting a new id into a full map first evicts the entry with the oldest
 * stamp. get treats an entry older than ttlMillis as absent and removes it, so expiry happens only
 * when an entry is read.
 */
package com.uxcam.screenshot.viewocclusion

import android.os.SystemClock
import com.uxcam.screenshot.capture.WebViewRectSnapshot
import java.util.concurrent.ConcurrentHashMap

/**
 * Time-limited cache of WebView rect snapshots keyed by view id.
 * When full, the entry with the oldest timestamp is evicted.
 */
class SnapshotCache(
    private val ttlMillis: Long,
    private val maxEntries: Int,
) : OcclusionEntryStore {
    data class CachedEntry(
        val snapshot: WebViewRectSnapshot,
        val timestamp: Long = SystemClock.uptimeMillis(),
    )

    private val cache = ConcurrentHashMap<Int, CachedEntry>()

    override fun setEntry(
        viewId: Int,
        snapshot: WebViewRectSnapshot,
    ) {
        /**
         * Replacing an existing id never evicts. Finding the oldest entry scans every entry.
         */
        if (cache.size >= maxEntries && !cache.containsKey(viewId)) {
            val oldest = cache.entries.minByOrNull { it.value.timestamp }
            oldest?.key?.let { cache.remove(it) }
        }
        cache[viewId] = CachedEntry(snapshot = snapshot)
        val rectCount = snapshot.rects.size
    }

    fun clear() {
        val clearedCount = cache.size
        cache.clear()
    }

    override fun get(viewId: Int): WebViewRectSnapshot? {
        val entry = cache[viewId] ?: return null
        // With ttl 500 and a stamp of 1000, a read at 1500 still returns the snapshot, because 500
        // is not greater than 500; a read at 1501 removes it.
        val expired = SystemClock.uptimeMillis() - entry.timestamp > ttlMillis
        if (expired) {
            cache.remove(viewId)
            return null
        }
        return entry.snapshot
    }
}
