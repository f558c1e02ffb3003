/*
 * Supplies frame snapshots from a bitmap loader only while the session store reports neither
 * started nor paused. It remembers the last loaded packet so that packet's bitmap can be recycled
 * later. Callers obtain a packet through awaitSnapshot or the blocking takeSnapshot, then pass its
 * bitmap back to release.
 */
package app.session

import android.graphics.Bitmap
import app.util.AppContext
import frame.control.FrameCaptureManager
import kotlinx.coroutines.runBlocking

class SnapshotRecorder(
    private val sessionRepository: SessionRepository,
    telemetry: Telemetry,
    private val pipeline: BitmapLoader,
    private val callback: TimestampAligner?
) : FrameSource {

    private var lastSnapshot: FramePacket? = null

    override suspend fun awaitSnapshot(): FramePacket? {
        // Both casts require the repository to be a SessionStore; otherwise a ClassCastException
        // is thrown.
        val sessionStarted = (sessionRepository as SessionStore).started || (sessionRepository as SessionStore).isPaused
        if (sessionStarted) {
            lastSnapshot = null
            return null
        }
        
        return pipeline.loadBitmap()?.also {
            lastSnapshot = it
        } ?: run {
            lastSnapshot = null
            null
        }
    }

    override fun takeSnapshot(): FramePacket? {
        // runBlocking blocks the calling thread until loading finishes.
        return runBlocking {
            awaitSnapshot()
        }
    }

    override fun release(bitmap: Bitmap) {
        // Only recycle if this is the bitmap we were tracking
        val snapshot = lastSnapshot
        // This is a reference identity check, so a different bitmap, or a second release of the
        // same one, does nothing.
        if (snapshot != null && snapshot.bitmap === bitmap) {
            if (callback != null) {
                callback.recordSample(snapshot.monotonicCaptureNs)
            }
            BitmapRecycler.recycleBitmap(
                snapshot.bitmap,
                snapshot.isPooled,
                snapshot.poolReturnPolicy,
                { AppContext.getApplicationContext() },
                { context -> FrameCaptureManager.getInstance().getCaptureHandler(context) }
            )
            lastSnapshot = null
        }
    }

    override fun clear() {}

}
