/*
 * Produces frame packets from on-demand captures of the current activity, blocking the caller for
 * up to 800 ms while the asynchronous capture callback delivers a bitmap. takeSnapshot first
 * checks the session pause state and that an Activity is present, then captures the window roots
 * and wraps the bitmap in a FramePacket through createFramePacket. Bitmaps are shared with
 * consumers through an identity-keyed reference count: each packet handed out adds one through
 * retainBitmap, and each consumer call to release removes one, recycling or pooling the bitmap
 * only at zero. lastBitmap stays alive as a fallback frame until a newer capture replaces it or
 * clear runs.
 */
package app.session

import android.app.Activity
import android.graphics.Bitmap
import android.os.SystemClock
import app.screenshot.core.ScreenshotManager
import com.uxcam.datamodel.SdkSettings
import com.uxcam.internals.CaptureState
import com.uxcam.internals.PoolReturnPolicy
import com.uxcam.internals.TagMode
import app.events.EventBuilder
import frame.control.FrameCaptureManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tracking.ComposeViewScanner
import app.util.AppContext
import screenaction.ScreenActionModule
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The capturer receives width and height as the capture size; width is also passed to
 * collectWindowRoots.
 */
class BitmapFrameSource(
    private val width: Int,
    private val height: Int
) : FrameSource {

    /**
     * Counts outstanding holders per bitmap, keyed by object identity rather than Bitmap.equals.
     * Read-then-write updates lock the map itself, which is the same lock the synchronized wrapper
     * uses, so they cannot interleave with single calls. A bitmap with no entry counts as unowned:
     * release ignores it, and releaseIfUnreferenced may recycle it.
     */
    private val bitmapRefCounts = Collections.synchronizedMap(IdentityHashMap<Bitmap, Int>())
    /**
     * Most recent captured bitmap. It is reused for the packet when the capture wait is
     * interrupted, and release will not recycle it while it holds this role.
     */
    private var lastBitmap: Bitmap? = null
    /**
     * Source of packet frame IDs; its current value also becomes the packet's screen-context ID.
     */
    private val frameIdCounter = java.util.concurrent.atomic.AtomicLong(0)
    private val packetCounter = java.util.concurrent.atomic.AtomicLong(0)
    /**
     * Packet last handed out. release uses it to recover the pool flags of its bitmap, and it is
     * cleared whenever a snapshot yields nothing.
     */
    private var lastFramePacket: FramePacket? = null

    /**
     * Number of calls refused while paused, and the wall time the pause began; both feed the
     * resumed report.
     */
    private var pausedFrameCount = 0
    private var pausedAt = 0L

    /**
     * Records whether the previous call was refused for a pause, so the paused and resumed events
     * fire once per transition.
     */
    private var isPaused = false

    /**
     * Runs the blocking capture on the IO dispatcher, so a suspending caller does not
     * block its own thread.
     */
    override suspend fun awaitSnapshot(): FramePacket? = withContext(Dispatchers.IO) {
        takeSnapshot()
    }

    /**
     * Returns null when paused, when there is no Activity or activity tracker, or when no bitmap
     * arrived within the wait. Only InterruptedException is caught here; other exceptions reach
     * the caller.
     */
    override fun takeSnapshot(): FramePacket? {
        val captureStartTimeMs = System.currentTimeMillis()
        val captureStartTimeNs = SystemClock.elapsedRealtimeNanos()

        // Uses the SDK clock when it is running, converted from milliseconds to nanoseconds (1,250
        // ms becomes 1,250,000,000 ns). Otherwise, or if creating the SDK container throws, it
        // falls back to System.nanoTime().
        val monotonicCaptureNs = run {
            try {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                val sdk = SdkContainer.instance!!
                val clock = sdk.getClockSource()
                if (clock != null && clock.running) {
                    (clock.getElapsedMillis() * 1_000_000L)
                } else {
                    System.nanoTime()
                }
            } catch (e: Exception) {
                System.nanoTime()
            }
        }
        // Passed to createFramePacket as captureTimeRelativeMs; the packet's monotonicCaptureNs
        // comes from elapsedRealtimeNanos instead.
        val captureMonotonicMs = monotonicCaptureNs / 1_000_000L
        return try {
            val sessionStore = InstanceProvider.getInstance().getSessionStore()

            // While either store flag is set, each call returns null and is counted; the paused
            // event is logged only on the first such call.
            if (sessionStore.isPaused || sessionStore.started) {
                if (!isPaused) {
                    pausedAt = System.currentTimeMillis()
                    EventTracker.logEvent("[ #event# ]".replace("#event#", "screen_recording_paused"), hashMapOf("site_of_error" to "BitmapFrameSource::nextFramePacketBlocking"))
                }
                isPaused = true
                pausedFrameCount++
                lastFramePacket = null
                return null
            }

            // On the first call after a pause, reports how long the pause lasted and how many
            // calls were refused. For example, 3 refused calls over 1,500 ms send
            // pause_duration_ms "1500.0" and black_frames_count 3, and the count then resets.
            if (isPaused) {
                val pauseDuration = System.currentTimeMillis() - pausedAt
                val eventBuilder = ErrorReport()
                eventBuilder.message = eventBuilder.message.replace("#event#", "screen_recording_resumed")
                eventBuilder.addString("pause_duration_ms", pauseDuration.toFloat().toString())
                val withFrameCount = eventBuilder.addInt("black_frames_count", pausedFrameCount)
                withFrameCount.addString("site_of_error", "BitmapFrameSource::nextFramePacketBlocking")
                withFrameCount.send(1)
                pausedFrameCount = 0
            }
            isPaused = false

            // Capture needs an Activity; any other current context skips the frame and forgets the
            // last packet.
            val ctx = AppContext.getCurrentContext()
            val activity = ctx as? Activity
            // If activity is null, we skip.
            if (activity == null) {
                LogHelper.tag("BitmapFrameSource")
                EventTracker.logEvent("[ #event# ]".replace("#event#", "frame_skipped"), hashMapOf(
                    "reason" to "no_activity",
                    "site_of_error" to "BitmapFrameSource::nextFramePacketBlocking"
                ))
                lastFramePacket = null
                return null
            }

            // The latch hands the callback's result to this thread; abandoned tells a callback
            // arriving after the timeout that nobody is waiting.
            val latch = CountDownLatch(1)
            val bitmapRef = AtomicReference<Bitmap?>(null as Bitmap?)
            val abandoned = AtomicBoolean(false)

            if (SdkSettings.captureTargets) {
                ComposeViewScanner(
                    EventBuilder.platform,
                    InstanceProvider.getInstance().getViewScanner().cachedRoots ?: emptyList()
                ).scan()
            }

            // Collect window roots from the last activity for the capture
            val viewScanner = InstanceProvider.getInstance().getViewScanner()
            val activityTracker = sessionStore.activityTracker
            // Without an activity tracker no capture is attempted, and the call falls through to
            // return null with lastFramePacket left unchanged.
            if (activityTracker != null) {
                val windowRoots = viewScanner.collectWindowRoots(activity, activityTracker, width)
                val screenTagName = InstanceProvider.getInstance().getEventRecorder()?.currentScreenName

                FrameCaptureManager.getInstance()
                    .getFrameCaptureAdapter(activity)
                    .captureFrameWithDefaults(
                        activity = activity,
                        viewRoots = windowRoots,
                        width = width,
                        height = height,
                        screenTagName = screenTagName
                    ) { bitmap, captureError ->
                        bitmapRef.set(bitmap)
                        latch.countDown()
                        // When the wait has already given up, the late bitmap is taken back here.
                        // Retaining and then releasing it gives it a count and drops it, so
                        // release recycles or pools it unless it is lastBitmap. Because both this
                        // side and the waiter use getAndSet, only one side takes the bitmap.
                        if (abandoned.get()) {
                            bitmapRef.getAndSet(null)?.let { late ->
                                retainBitmap(late)
                                release(late)
                            }
                        }
                    }

                // Waits at most 800 ms. On timeout the flag is set, but a bitmap that landed in
                // the meantime is still picked up by the getAndSet below.
                val completed = latch.await(800, TimeUnit.MILLISECONDS)
                if (!completed) {
                    abandoned.set(true)
                    LogHelper.tag("BitmapFrameSource")
                }

                val latest = bitmapRef.getAndSet(null)
                return if (latest != null) {
                    // When lastBitmap is swapped, the previous bitmap is recycled only if no
                    // packet still holds a count on it. Otherwise the last holder's release
                    // recycles it, because it is no longer lastBitmap.
                    val previous = lastBitmap
                    lastBitmap = latest
                    if (previous != null && previous !== latest) {
                        releaseIfUnreferenced(previous)
                    }
                    // This retain is the count owned by the returned packet; the consumer's
                    // release drops it.
                    retainBitmap(latest)
                    val captureTime = System.currentTimeMillis() - captureStartTimeMs
                    val packet = createFramePacket(latest, captureTime, captureStartTimeNs, captureStartTimeMs, captureMonotonicMs)
                    lastFramePacket = packet
                    packet
                } else {
                    lastFramePacket = null
                    null
                }
            }
            return null
        } catch (e: InterruptedException) {
            // Restores the interrupt flag and falls back to lastBitmap, giving it a fresh count
            // and a new packet with a new frame ID, so the consumer releases it like any other
            // capture.
            Thread.currentThread().interrupt()
            val cached = lastBitmap
            if (cached != null) {
                retainBitmap(cached)
                val captureTime = System.currentTimeMillis() - captureStartTimeMs
                val packet = createFramePacket(cached, captureTime, captureStartTimeNs, captureStartTimeMs, captureMonotonicMs)
                lastFramePacket = packet
                packet
            } else {
                lastFramePacket = null
                null
            }
        }
    }

    /**
     * Recycles lastBitmap directly, whatever its outstanding counts, and then drops all counts.
     * Later release calls for earlier bitmaps therefore find no entry and return without
     * recycling.
     */
    override fun clear() {
        lastBitmap?.let {
            if (!it.isRecycled) {
                bitmapRefCounts.remove(it)
                it.recycle()
                lastBitmap = null
            }
        }
        bitmapRefCounts.clear()
        pausedFrameCount = 0
    }

    /**
     * Drops one count for the bitmap, and nothing is recycled while other counts remain. Example:
     * a bitmap retained twice goes from 2 to 1 on the first call with no recycling; on the second
     * call its entry is removed and it is recycled, unless it is lastBitmap.
     */
    override fun release(bitmap: Bitmap) {
        
        // Get packet metadata before cleanup decision
        val packetForBitmap = if (lastFramePacket?.bitmap === bitmap) {
            lastFramePacket.also { lastFramePacket = null }
        } else {
            null
        }
        
        // Check if bitmap should be cleaned up based on reference count
        val shouldCleanup = synchronized(bitmapRefCounts) {
            val currentCount = bitmapRefCounts[bitmap] ?: run {
                // This return exits release itself, not just the lock block; the last-packet link
                // has already been cleared by then.
                return
            }
            if (currentCount > 1) {
                bitmapRefCounts[bitmap] = currentCount - 1
                false
            } else {
                bitmapRefCounts.remove(bitmap)
                true
            }
        }
        
        if (!shouldCleanup) return
        // lastBitmap is never recycled here, even at zero references, so an interrupted capture
        // can still reuse it. It is recycled once a later capture replaces it, or by clear.
        if (bitmap === lastBitmap) {
            return
        }
        
        // Use packet metadata if available, otherwise use fallback
        val returnPolicy = packetForBitmap?.poolReturnPolicy ?: PoolReturnPolicy.ALWAYS
        val isFromPool = packetForBitmap?.isPooled ?: run {
            try {
                val context = AppContext.getApplicationContext()
                if (context != null) {
                    val fcm = FrameCaptureManager.getInstance()
                    val poolManager = fcm.getCaptureHandler(context)
                    poolManager.accepts(bitmap)
                } else {
                    false
                }
            } catch (e: Throwable) {
                false
            }
        }
        
        // Use centralized recycler
        BitmapRecycler.recycleBitmap(
            bitmap = bitmap,
            returnToPool = isFromPool,
            poolReturnPolicy = returnPolicy,
            contextProvider = { AppContext.getApplicationContext() },
            recyclerProvider = { context -> FrameCaptureManager.getInstance().getCaptureHandler(context) }
        )
    }

    /**
     * Recycles a bitmap replaced as lastBitmap, but only when nobody holds a count. It plants a
     * count of 1 under the lock and releases it at once, which removes the entry and passes the
     * lastBitmap check.
     */
    private fun releaseIfUnreferenced(bitmap: Bitmap) {
        val claimed = synchronized(bitmapRefCounts) {
            if (bitmapRefCounts.containsKey(bitmap)) {
                false
            } else {
                bitmapRefCounts[bitmap] = 1
                true
            }
        }
        if (claimed) release(bitmap)
    }

    /**
     * Adds one count, starting at 1 for an untracked bitmap; null is ignored.
     */
    private fun retainBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        synchronized(bitmapRefCounts) {
            val currentCount = bitmapRefCounts[bitmap]
            if (currentCount == null) {
                bitmapRefCounts[bitmap] = 1
            } else {
                bitmapRefCounts[bitmap] = currentCount + 1
            }
        }
    }

    /**
     * At the call sites, captureTimeMs receives the capture duration, monotonicCaptureNs receives
     * elapsedRealtimeNanos at start, wallClockMs receives wall time at start, and
     * captureTimeRelativeMs receives the SDK-clock time in ms.
     */
    private fun createFramePacket(
        bitmap: Bitmap, 
        captureTimeMs: Long,
        monotonicCaptureNs: Long,
        wallClockMs: Long,
        captureTimeRelativeMs: Long
    ): FramePacket {
        val returnPolicy = PoolReturnPolicy.ALWAYS
        // An empty or missing name, or a failed lookup, becomes "Unknown".
        val screenName: String = try {
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            val sdk = SdkContainer.instance!!
            val eventRecorder = sdk.getEventRecorder()
            val screen = eventRecorder?.currentScreenName
            if (screen.isNullOrEmpty()) "Unknown" else screen
        } catch (e: Exception) {
            "Unknown"
        }
        
        // Create simplified ScreenContext
        val screenInfo = ScreenInfo(
            name = screenName,
            capturedAtMs = 0,
            isAutomatic = false,
            isButton = false,
            isEditText = false,
            isFragment = false,
            tagType = TagMode.AUTO,
            elapsedTimestampMs = wallClockMs,
            isOverlay = true,
        )
        
        // contextId reads the counter before the getAndIncrement below, so it equals the packet's
        // frameId: the first packet gets 0 for both and leaves the counter at 1.
        val screenContext = ScreenContext(
            contextId = frameIdCounter.get(),
            primaryScreen = screenInfo,
            overlayScreens = emptyList(),
            validFromNs = monotonicCaptureNs,
            stableFromNs = monotonicCaptureNs,
            validToNs = null,
            sessionEpoch = packetCounter.get()
        )
        
        // Determine if bitmap is from pool
        val isFromPool = try {
            // Stored on the packet so that release can reuse it instead of asking the handler
            // again.
            val context = AppContext.getApplicationContext()
            if (context != null) {
                val fcm = FrameCaptureManager.getInstance()
                val poolManager = fcm.getCaptureHandler(context)
                poolManager.accepts(bitmap)
            } else {
                false
            }
        } catch (e: Throwable) {
            false
        }
        
        val packet = FramePacket(
            frameId = frameIdCounter.getAndIncrement(),
            bitmap = bitmap,
            deviceOrientation = 0,
            monotonicCaptureNs = monotonicCaptureNs,
            wallClockMs = wallClockMs,
            captureTimeRelativeMs = captureTimeRelativeMs,
            screenContext = screenContext,
            capturedScreenName = screenName,
            state = CaptureState.READY_FOR_ENCODING,
            processingTimestampNs = null,
            encodingTimestampNs = null,
            captureMethod = "ImprovedCapture",
            captureDurationMs = captureTimeMs,
            isPooled = isFromPool,
            poolReturnPolicy = returnPolicy,
            occlusionContext = null,
        )
        
        return packet
    }
}
