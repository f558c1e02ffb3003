/*
 * Pools bitmaps by width, height and config so captures can reuse memory. obtain takes out and
 * clears a matching pooled bitmap or allocates one. release pools a bitmap after evicting least
 * recently used entries until the entry cap and a byte limit both hold. As a ComponentCallbacks2
 * it trims or empties the pool under memory pressure and sets lowMemory, which makes each later
 * obtain trim to one entry first. currentBytes counts only pooled bitmaps, not ones handed out.
 */
package com.uxcam.screenshot.capture

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.graphics.Bitmap
import kotlin.math.abs
import kotlin.math.max

internal class BitmapPool(
    private val maxBytes: Long,
    private val telemetry: CaptureRecorder,
    private val maxEntries: Int,
) : ComponentCallbacks2 {

    /**
     * Access-ordered, so entries.first() is the least recently used entry and the eviction
     * candidate.
     */
    private val cache = LinkedHashMap<String, Bitmap>(0, 0.75f, true)
    /**
     * Bytes of pooled bitmaps; each removal subtracts the bytes of any unrecycled bitmap it takes
     * out.
     */
    private var currentBytes = 0L
    private var hitCount = 0
    private var missCount = 0
    /**
     * Last requested size, replaced only when a request differs by 10% or more; null until the
     * first obtain.
     */
    private var screenDimensions: Pair<Int, Int>? = null
    private var lowMemory = false

    /**
     * Example: 1080x2400 at 4 bytes per pixel is 10,368,000 bytes; with maxEntries 3 the limit is
     * min(31,104,000, maxBytes). Before any obtain, maxBytes alone applies.
     */
    private fun computeByteLimit(): Long {
        val (width, height) = screenDimensions ?: return maxBytes
        val bytesPerPixel = 4
        val singleBitmapBytes = (height * width * bytesPerPixel).toLong()
        val screenBasedLimit = singleBitmapBytes * maxEntries
        return minOf(screenBasedLimit, maxBytes)
    }

    private fun keyFor(width: Int, height: Int, config: Bitmap.Config): String = "$width:$height:$config"

    /**
     * Drops the largest half of entries by allocation size, rounding down: 5 entries lose 2, and a
     * single entry is kept.
     */
    private fun evictHalf() {
        val entries = cache.entries.sortedWith(
            Comparator { a, b ->
                b.value.allocationByteCount.compareTo(a.value.allocationByteCount)
            },
        )
        val toEvict = entries.take(cache.size / 2)
        toEvict.forEach { (key, bitmap) ->
            cache.remove(key)
            if (!bitmap.isRecycled) {
                currentBytes -= bitmap.allocationByteCount
                bitmap.recycle()
            }
        }
    }

    private fun trimToOne() {
        trimTo(1)
    }

    private fun trimTo(maxSize: Int) {
        while (cache.size > maxSize && cache.isNotEmpty()) {
            val oldest = cache.entries.first()
            val bitmap = cache.remove(oldest.key)
            if (bitmap != null && !bitmap.isRecycled) {
                currentBytes -= bitmap.allocationByteCount
                bitmap.recycle()
            }
        }
    }

    /**
     * Example: from 1080 wide, a 1150-wide request differs by about 6.5% and keeps the pool; 1200
     * wide differs by about 11% and recycles every pooled bitmap of another size.
     */
    private fun updateScreenDimensions(width: Int, height: Int) {
        val current = screenDimensions
        if (current == null ||
            abs(width - current.first).toFloat() / current.first >= 0.1 ||
            abs(height - current.second).toFloat() / current.second >= 0.1
        ) {
            screenDimensions = width to height
            cache.values.forEach { bitmap ->
                if (!bitmap.isRecycled &&
                    (bitmap.width != width || bitmap.height != height)
                ) {
                    currentBytes -= bitmap.allocationByteCount
                    bitmap.recycle()
                }
            }
            // Recycled entries are removed after the loop because removing them while iterating
            // values would throw ConcurrentModificationException.
            cache.entries.removeIf { it.value.isRecycled }
        }
    }

    fun obtain(
        width: Int,
        height: Int,
        config: Bitmap.Config,
    ): Bitmap {
        updateScreenDimensions(width, height)
        if (lowMemory) {
            trimToOne()
        }

        val key = keyFor(width, height, config)
        cache.remove(key)?.let { candidate ->
            if (!candidate.isRecycled &&
                candidate.width == width &&
                candidate.height == height &&
                candidate.config == config
            ) {
                hitCount++
                currentBytes -= candidate.allocationByteCount
                telemetry.recordTriple(hitCount, missCount, cache.size)
                return candidate.apply { eraseColor(0) }
            }
            if (!candidate.isRecycled) {
                currentBytes -= candidate.allocationByteCount
                candidate.recycle()
            }
        }

        missCount++
        telemetry.recordTriple(hitCount, missCount, cache.size)

        return try {
            Bitmap.createBitmap(width, height, config)
        } catch (error: OutOfMemoryError) {
            // Frees the largest pooled bitmaps and retries; if that fails too, the pool is emptied
            // and a smaller bitmap is tried, whose failure propagates.
            evictHalf()
            try {
                Bitmap.createBitmap(width, height, config)
            } catch (_: OutOfMemoryError) {
                clearAll()
                System.gc()
                // Half size with a floor of 100: 1080x2400 becomes 540x1200 and 150x150 becomes
                // 100x100, so callers must check the returned dimensions.
                val reducedWidth = max(width / 2, 100)
                val reducedHeight = max(height / 2, 100)
                Bitmap.createBitmap(reducedWidth, reducedHeight, config)
            }
        }
    }

    /**
     * Hands ownership to the pool: the bitmap may be recycled or returned by a later obtain, so
     * the caller must not use it afterwards.
     */
    fun release(bitmap: Bitmap) {
        if (bitmap.isRecycled) return

        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config!!
        val key = keyFor(width, height, config)
        val bitmapBytes = bitmap.allocationByteCount.toLong()
        val byteLimit = computeByteLimit()

        while (cache.size >= maxEntries && cache.isNotEmpty()) {
            val oldest = cache.entries.first()
            val removed = cache.remove(oldest.key)
            if (removed != null && !removed.isRecycled) {
                currentBytes -= removed.allocationByteCount
                removed.recycle()
            }
        }

        while (currentBytes + bitmapBytes > byteLimit && cache.isNotEmpty()) {
            val oldest = cache.entries.first()
            val removed = cache.remove(oldest.key)
            if (removed != null && !removed.isRecycled) {
                currentBytes -= removed.allocationByteCount
                removed.recycle()
            }
        }

        // False when the bitmap alone exceeds byteLimit even with the cache emptied, or when
        // maxEntries is zero; the bitmap is then recycled.
        if (currentBytes + bitmapBytes <= byteLimit && cache.size < maxEntries) {
            cache[key] = bitmap
            currentBytes += bitmapBytes
        } else {
            bitmap.recycle()
        }

        telemetry.recordTriple(hitCount, missCount, cache.size)
    }

    fun clearAll() {
        cache.values.forEach { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        cache.clear()
        currentBytes = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    @Suppress("DEPRECATION")
    override fun onLowMemory() {
        lowMemory = true
        // Reported in whole megabytes, truncated, and before clearAll, so it shows usage at the
        // time of the callback.
        telemetry.recordDuration(
            currentBytes / (1024L * 1024L),
            maxBytes / (1024L * 1024L),
        )
        clearAll()
    }

    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        // Only RUNNING_MODERATE and unlisted levels clear lowMemory; RUNNING_LOW and
        // RUNNING_CRITICAL trim to one, and the remaining listed levels empty the pool.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {
                trimTo(1)
                lowMemory = false
            }
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW,
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL,
            -> {
                trimToOne()
                lowMemory = true
            }
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                clearAll()
                lowMemory = true
            }
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                clearAll()
                lowMemory = true
            }
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND,
            ComponentCallbacks2.TRIM_MEMORY_MODERATE,
            -> {
                clearAll()
                lowMemory = true
            }
            else -> {
                lowMemory = false
            }
        }
        telemetry.recordDuration(
            currentBytes / (1024L * 1024L),
            maxBytes / (1024L * 1024L),
        )
    }
}
