package com.uxcam.screenshot.capture

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages reusable resources for efficient screen capture.
 * Provides access to shared Bitmap pool and mutual exclusion.
 * Ensures thread-safe resource access without global state.
 */
class ResourcePoolManager(
    maxPoolMemoryBytes: Long,
    private val telemetry: CaptureRecorder,
    private val context: Context?,
) {
    /**
     * Acquires capture resources from the pool.
     * Thread-safe method that ensures atomic resource allocation.
     *
     * @param requirements Resource requirements for the capture operation
     * @return the bitmap, canvas and temporary views for the capture
     */
    suspend fun acquireResources(requirements: ResourceRequirements): CaptureResources {
        // The mutex is not reentrant, so code holding it here must never call releaseResources or
        // releaseResourcesExceptBitmap, or it suspends forever. The early return inside withLock
        // still unlocks.
        mutex.withLock {
            // Acquire bitmap for capture using the shared pool
            val bitmap =
                bitmapPool.obtain(
                    width = requirements.width,
                    height = requirements.height,
                    config = requirements.config,
                )

            // Create a canvas for drawing
            val canvas = Canvas(bitmap)

            // Create temporary view if needed
            val temporaryViews =
                if (requirements.needsTemporaryBuffers) {
                    loadOcclusionViews(requirements)
                } else {
                    emptyList()
                }

            return CaptureResources(
                bitmap = bitmap,
                canvas = canvas,
                temporaryBuffers = temporaryViews,
            )
        }
    }

    // No occlusion views are loaded yet.
    private fun loadOcclusionViews(reqs: ResourceRequirements): List<View> {
        return emptyList()
    }

    /**
     * Destroys the resource pool manager and unregisters from Android callbacks.
     * Should be called during cleanup to prevent memory leaks.
     */
    fun destroy() {
        // This must target applicationContext because that is the object init registered with.
        context?.applicationContext?.unregisterComponentCallbacks(bitmapPool)
        bitmapPool.clearAll()
    }

    /**
     * Releases capture resources back to the pool.
     * Always call this after using acquired resources.
     *
     * Thread-safe method that ensures atomic resource release.
     *
     * @param resources The resources to release
     */
    suspend fun releaseResources(resources: CaptureResources) {
        mutex.withLock {
            // Return bitmap to the shared pool
            bitmapPool.release(resources.bitmap)

            releaseViews(resources.temporaryBuffers)
        }
    }

    /**
     * Releases capture resources but doesn't return bitmap to pool
     */
    suspend fun releaseResourcesExceptBitmap(resources: CaptureResources) {
        // The caller keeps the bitmap and should hand it back later through recycleBitmap.
        mutex.withLock {
            releaseViews(resources.temporaryBuffers)
        }
    }

    // Temporary views currently hold nothing to release.
    private fun releaseViews(temporaryViews: List<Any>) {
    }

    fun releaseAll() = bitmapPool.clearAll()

    fun recycleBitmap(bitmap: Bitmap) {
        bitmapPool.release(bitmap)
    }

    companion object {
    }

    /**
     * This has to be declared above the init block. Properties initialise in source order, so
     * registering before this line would pass null.
     */
    private val bitmapPool = BitmapPool(
        maxBytes = maxPoolMemoryBytes,
        telemetry = telemetry,
        maxEntries = 3,
    )

    init {
        // This gives the pool Android memory callbacks. It is skipped when context is null.
        // destroy() must unregister on the same applicationContext, or the pool stays referenced.
        context?.applicationContext?.registerComponentCallbacks(bitmapPool)
    }

    private val mutex = Mutex()
}
