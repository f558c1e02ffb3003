package app.session

import android.graphics.Bitmap
import com.uxcam.internals.CaptureState
import com.uxcam.internals.PoolReturnPolicy
import java.util.concurrent.atomic.AtomicLong

/**
 * Raw frame data emitted by capture providers before encoding.
 * Carries timestamps and screen context for processing.
 *
 * Field Explanations:
 * - frameId: Sequential frame ID
 * - bitmap: Captured screen bitmap (may be null)
 * - monotonicCaptureNs: Capture time in monotonic nanoseconds
 * - wallClockMs: Wall clock capture time
 * - captureTimeRelativeMs: Precomputed elapsed milliseconds for timeline alignment
 * - state: Capture state
 * - processingTimestampNs: When frame processing started
 * - encodingTimestampNs: When frame was submitted to encoder
 * - captureMethod: Capture provider identifier
 * - captureDurationMs: Time taken to capture this frame
 * - isPooled: Flag indicating if this frame came from pool allocation
 * - poolReturnPolicy: Whether the bitmap should be returned to pool
 */
data class FramePacket(
    val frameId: Long,
    val bitmap: Bitmap?,
    val deviceOrientation: Int,
    val monotonicCaptureNs: Long,
    val wallClockMs: Long,
    val captureTimeRelativeMs: Long,
    val screenContext: ScreenContext,
    val capturedScreenName: String = screenContext.primaryScreen.name,
    val state: CaptureState,
    val processingTimestampNs: Long? = null,
    val encodingTimestampNs: Long? = null,
    val captureMethod: String,
    val captureDurationMs: Long,
    val isPooled: Boolean,
    val poolReturnPolicy: PoolReturnPolicy,
    val occlusionContext: OcclusionContext? = null,
) {
    /**
     * copy() keeps capturedScreenName from the source packet even when a new screenContext is
     * passed; the default is evaluated only at construction.
     */
    companion object {
        /**
         * Exposed as a static field for Java callers; one counter starting at 0 is shared by every
         * packet.
         */
        @JvmField
        val nextFrameId = AtomicLong(0)
    }
}
