package com.uxcam.screenshot.capture

import android.graphics.Canvas
import android.graphics.Color
import kotlin.coroutines.cancellation.CancellationException
import com.uxcam.screenshot.model.UXCamAITextOcclusion
import app.screenshot.core.ScreenshotManager

/**
 * Orchestrates the full occlusion pipeline.
 */
internal class ProcessOcclusionsTask(
    private val request: FrameCaptureRequest,
    private val processor: OcclusionProcessor,
    private val frame: CapturedFrame,
    private val latchedSnapshot: OcclusionSnapshot?
) {
    suspend operator fun invoke(): CapturedFrame {
        // Falls back to the activity's simple class name when no tag is set, so this value is
        // never null.
        val screenTagName = request.screenTagName ?: request.activity.javaClass.simpleName

        // Latest entry of the snapshot store, if it can be read.
        val snapshot = try {
            ScreenshotManager.getInstance().screenTransitionTracker.getSnapshot()
        } catch (e: Exception) {
            // An unreadable store falls back to the request's own screen names below.
            null
        }

        // Build name candidates for occlusion config lookup.
        val snapScreen  = processor.firstNonBlank(snapshot?.screenName, request.occlusionScreenName)
        val snapPrev    = processor.firstNonBlank(snapshot?.previousScreenName, request.previousScreenName)

        // Order sets lookup priority, and repeats are dropped. Example: screen "Home", tag "Home",
        // previous "Login" gives ["Home", "Login"].
        val candidates = listOfNotNull(
            snapScreen?.takeIf { it.isNotBlank() },
            screenTagName.takeIf { it.isNotBlank() && it != snapScreen },
            snapPrev?.takeIf { it.isNotBlank() && it != snapScreen && it != screenTagName }
        )

        // Timing starts after name resolution, so the snapshot store read is not included.
        val sw = processor.telemetry.startTimer()

        return try {
            // Validate the frame's own occlusion snapshot when enabled.
            if (processor.config.enableOcclusionValidation && frame.occlusionSnapshot != null) {
                processor.validateOcclusionSnapshot(frame.occlusionSnapshot, request)
            }

            val canvas = Canvas(frame.bitmap)
            // The first candidate whose name parses to a config wins; later names are not tried.
            val fullScreenConfig = candidates.firstNotNullOfOrNull { processor.parseOcclusion(it) }

            // A screen-level occlusion covers the whole frame; only AI text occlusion
            // continues with the remaining phases.
            if (fullScreenConfig != null) {
                processor.applyFullScreenOcclusion(canvas, frame.bitmap, fullScreenConfig, request.activity)
                if (fullScreenConfig !is UXCamAITextOcclusion) {
                    // Any screen-level occlusion other than AI text ends here, skipping every
                    // later phase.
                    return processor.withTimeOffset(frame, sw.stop(), true)
                }
            }

            // Registry occlusions use the latched snapshot, or the frame's own one.
            val latched = latchedSnapshot ?: frame.occlusionSnapshot
            processor.applyRegistryOcclusions(canvas, request, frame, latched, screenTagName)

            val group = processor.loadSnapshot()
            if (group != null) {
                processor.applyTransitionOcclusions(canvas, request, frame, group)
            }

            processor.applyCrossPlatformRects(canvas, request, frame)

            processor.applyCachedRects(canvas, request, frame)

            processor.applyComposeOcclusions(canvas, request, frame)

            if (CaptureFlags.isFlagEnabled("webview_occlusion_new_pipeline_enabled")) {
                processor.applySnapshotRects(canvas, request, frame, latched)
            }

            processor.applySecureWindowMask(canvas, request)

            if (processor.config.enableAllaRex) {
                processor.applyAllaRexInsets(canvas, request, frame)
            }
            processor.withTimeOffset(frame, sw.stop(), true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The whole bitmap is blanked so no unmasked content is returned; no time
            // offset is applied.
            frame.bitmap.eraseColor(Color.BLACK)
            frame
        }
    }
}
