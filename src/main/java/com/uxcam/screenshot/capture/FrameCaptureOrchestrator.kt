/*
 * Captures a screen frame by choosing a pipeline, acquiring pooled resources and running the
 * pipeline under a timeout. When the primary run throws or times out and fallback is enabled, it
 * retries once with a size-capped legacy draw pipeline. A successful frame gets cross-platform
 * occlusion rects, may pass through the occlusion processor, goes to FrameCaptureManager and is
 * returned with bitmap ownership moved to the caller. On the main paths, acquired resources are
 * released, except the bitmap of a returned frame. Telemetry records timings, failures and method
 * switches, and the bridge is told before each capture attempt starts.
 */
package com.uxcam.screenshot.capture

import app.screenshot.core.ScreenshotManager
import com.uxcam.screenshot.capture.pipelines.LegacyDrawCapturePipeline
import com.uxcam.screenshot.capture.pipelines.PixelCopyCapturePipeline
import com.uxcam.screenshot.occlusion.ScreenOcclusionStore
import com.uxcam.screenshot.viewocclusion.ViewOcclusionFinder
import com.uxcam.screenshot.viewocclusion.ViewOcclusionManager
import com.uxcam.screenshot.viewocclusion.WebViewOcclusionScanner
import frame.control.FrameCaptureManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Main orchestrator for frame capture operations
 */
class FrameCaptureOrchestrator(
    private val deviceCapabilities: CaptureCapabilityDetector,
    private val pipelineSelector: CapturePipelineSelector,
    private val resourceManager: ResourcePoolManager,
    private val telemetry: CaptureRecorder,
    private val config: OrchestratorConfig,
    private val occlusionProcessor: OcclusionProcessor?,
    private val viewOcclusionDetector: ViewOcclusionFinder?,
    private val viewOcclusionMap: ViewOcclusionManager?,
    private val occlusionRegions: ScreenOcclusionStore?,
    private val webViewScanner: WebViewOcclusionScanner?
) {
    /**
     * The factory receives every optional occlusion collaborator as given, nulls included, and
     * createSnapshotProvider asks it for a provider on each capture.
     */
    private val snapshotProviderFactory = SnapshotProviderFactory(
        occlusionProcessor = occlusionProcessor,
        viewOcclusionScanner = viewOcclusionDetector,
        sensitiveViewTracker = viewOcclusionMap,
        occlusionDetector = occlusionRegions,
        webViewScanner = webViewScanner
    )
        /**
         * The delegate is passed as a lambda that reads ScreenshotManager's flutterDelegate when
         * the bridge invokes it.
         */
        private val crossPlatformBridge = CrossPlatformOcclusionBridge(
        delegateProvider = { ScreenshotManager.getInstance().flutterDelegate }
    )



    /**
     * Capture a frame using the most appropriate method, falling back to a
     * simplified pipeline when the primary capture fails or times out
     */
    suspend fun captureFrame(request: FrameCaptureRequest): Result<CapturedFrame> =
        withContext(Dispatchers.Default) {
            // Started before request resolution and stopped only after any fallback, so the
            // recorded timing covers the whole orchestration.
            val timer = telemetry.startTimer()

            // Mark screenshot start
            crossPlatformBridge.markScreenshotStart()
            
            // Exceptions from size resolution, pipeline selection or resource acquisition land in
            // the outer catch below, which records an orchestration-level failure and returns
            // Result.failure.
            try {
                // Resolve requirements before choosing pipeline (defensive against 0x0 requests)
                val resolvedRequest = resolveRequestSize(request)

                // Select appropriate pipeline
                val pipeline = pipelineSelector.selectPipeline(resolvedRequest)

                // Acquire resources
                val resources = resourceManager.acquireResources(resolvedRequest.requirements)

                // Created once per capture and reused by the fallback, so both attempts carry the
                // same occlusion snapshot provider.
                val snapshotProvider = createSnapshotProvider()

                // Start timeout timer
                val outcome =
                    try {
                        // TimeoutCancellationException is a subtype of CancellationException, so
                        // its clause must come first; in the other order a timeout would be
                        // rethrown and never reach the fallback.
                        withTimeout(config.captureTimeoutMs) {
                            val updatedRequest = withSnapshotProvider(resolvedRequest, snapshotProvider)
                            val result = pipeline.execute(updatedRequest, resources)
                            CaptureOutcome(
                                result = result,
                                resources = resources,
                                method = captureMethodOf(pipeline),
                                request = updatedRequest
                            )
                        }
                    } catch (timeoutException: TimeoutCancellationException) {
                        // Primary failures pass false as the last argument, while fallback and
                        // orchestration-level failures pass true.
                        telemetry.recordCaptureFailure(
                            captureMethodOf(pipeline),
                            CaptureTimeoutException("Capture timed out after ${config.captureTimeoutMs}ms"),
                            false
                        )
                        // Try fallback if enabled
                        tryFallbackCapture(
                            request = resolvedRequest,
                            resources = resources,
                            originalException = timeoutException,
                            primaryPipeline = pipeline,
                            snapshotProvider = snapshotProvider
                        )
                    } catch (e: CancellationException) {
                        // A cancellation that is not a timeout returns the resources to the pool
                        // and is then rethrown, so the coroutine still cancels.
                        resourceManager.releaseResources(resources)
                        throw e
                    } catch (e: Exception) {
                        telemetry.recordCaptureFailure(
                            captureMethodOf(pipeline),
                            e,
                            false
                        )
                        // Try fallback if enabled
                        tryFallbackCapture(
                            request = resolvedRequest,
                            resources = resources,
                            originalException = e,
                            primaryPipeline = pipeline,
                            snapshotProvider = snapshotProvider
                        )
                    }

                // The timing is attributed to outcome.method, which is LEGACY_DRAW whenever the
                // fallback pipeline actually ran.
                val timing = timer.stop()
                telemetry.recordTiming(timing, outcome.method)

                val result = outcome.result
                // A failed outcome carries the resources still held. These are the primary ones
                // when fallback was off or could not acquire resources, and the fallback ones
                // otherwise; the else branch releases them.
                if (result.isSuccess) {
                    var frame = result.getOrThrow()
                    // Bridge rects are attached before occlusion processing, so the processor
                    // receives a frame that already has them.
                    frame = attachCrossPlatformOcclusions(frame)

                    // Apply occlusion processing if enabled
                    if (occlusionProcessor != null && config.enableOcclusionProcessing) {
                        try {
                            val processedFrame =
                                occlusionProcessor.applyOcclusions(
                                    frame = frame,
                                    request = outcome.request
                                )

                            // This is a reference comparison. A new bitmap from the processor
                            // means the pooled bitmap is not in the result, so all resources, that
                            // bitmap included, go back to the pool.
                            if (processedFrame.bitmap !== frame.bitmap) {
                                resourceManager.releaseResources(outcome.resources)
                                return@withContext Result.success(
                                    processedFrame.withOwnershipTransferred()
                                )
                            }

                            // When the processor returned the same bitmap, it is kept out of the
                            // pool because the returned frame now owns it.
                            resourceManager.releaseResourcesExceptBitmap(outcome.resources)
                            FrameCaptureManager.getInstance().processBitmap(processedFrame.bitmap)
                            return@withContext Result.success(processedFrame.withOwnershipTransferred())
                        } catch (e: Exception) {
                            // Occlusion processing failed: return the unprocessed frame
                            telemetry.recordCaptureFailure(
                                outcome.method,
                                e,
                                false
                            )
                            // On processor failure the unprocessed frame falls through to the
                            // shared return below, still owning its bitmap.
                            resourceManager.releaseResourcesExceptBitmap(outcome.resources)
                        }
                    } else {
                        resourceManager.releaseResourcesExceptBitmap(outcome.resources)
                    }

                    // Reached when processing is off, the processor is null, or it threw. The
                    // original bitmap is passed on before being returned.
                    FrameCaptureManager.getInstance().processBitmap(frame.bitmap)
                    Result.success(frame.withOwnershipTransferred())
                } else {
                    // Failure - need to release resources
                    resourceManager.releaseResources(outcome.resources)
                    Result.failure(result.exceptionOrNull() ?: Exception("Unknown capture failure"))
                }
                
            } catch (e: CancellationException) {
                // Cancellation is rethrown without telemetry, so it propagates instead of turning
                // into a Result.failure.
                throw e
            } catch (e: Exception) {
                // Handle any orchestration-level exceptions
                timer.stop()
                // The method is fixed at LEGACY_DRAW because the failure may come before any
                // pipeline was chosen.
                telemetry.recordCaptureFailure(
                    CaptureMethod.LEGACY_DRAW,
                    e,
                    true
                )
                Result.failure(e)
            }
        }

    /**
     * Ties a capture result to the resources that must be released with it and to the exact
     * request used. This way occlusion processing sees the request the frame came from, including
     * a size-capped fallback request.
     */
    data class CaptureOutcome(
        val result: Result<CapturedFrame>,
        val resources: CaptureResources,
        val method: CaptureMethod,
        val request: FrameCaptureRequest
    )

    /**
     * Attempt fallback capture with simplified pipeline
     */
    private suspend fun tryFallbackCapture(
        request: FrameCaptureRequest,
        resources: CaptureResources,
        originalException: Exception,
        primaryPipeline: CaptureStage,
        snapshotProvider: CaptureRunner?
    ): CaptureOutcome {
        /**
         * With fallback off, the outcome keeps the primary resources so that captureFrame's
         * failure branch releases them.
         */
        if (!config.enableFallback) {
            return CaptureOutcome(
                result = Result.failure(originalException),
                resources = resources,
                method = captureMethodOf(primaryPipeline),
                request = request
            )
        }

        // Mark screenshot start for fallback path too
        crossPlatformBridge.markScreenshotStart()

        // Create simplified fallback request
        val fallbackRequest =
            request.copy(
                requirements =
                    request.requirements.copy(
                        width = minOf(request.requirements.width, config.fallbackMaxWidth),
                        height = minOf(request.requirements.height, config.fallbackMaxHeight)
                    )
            )

        /**
         * The fallback resources are acquired before the primary ones are released. If acquisition
         * throws, the early return hands the still-held primary resources back to captureFrame,
         * which releases them once.
         */
        val fallbackResources =
            try {
                resourceManager.acquireResources(fallbackRequest.requirements)
            } catch (acquireException: Exception) {
                telemetry.recordCaptureFailure(
                    CaptureMethod.LEGACY_DRAW,
                    acquireException,
                    true
                )
                return CaptureOutcome(
                    result = Result.failure(
                        CaptureFailedException(
                            "Failed to acquire fallback resources",
                            originalException,
                            acquireException
                        )
                    ),
                    resources = resources,
                    method = captureMethodOf(primaryPipeline),
                    request = request
                )
            }

        // Release current resources
        resourceManager.releaseResources(resources)

        // Use simplest pipeline for fallback
        val fallbackPipeline = createLegacyPipeline()

        // Record method switch due to failure
        val failureReason = "Primary capture failed: ${originalException.message}"
        /**
         * The switch is recorded before the fallback runs, so it is logged even if the fallback
         * then fails.
         */
        telemetry.recordMethodSwitch(
            captureMethodOf(primaryPipeline),
            CaptureMethod.LEGACY_DRAW,
            failureReason
        )

        /**
         * Each dimension is capped by config: a 1440 by 3120 request with caps of 720 and 1280
         * becomes 720 by 1280, while 600 by 800 stays as is. The same snapshot provider as the
         * primary attempt is attached.
         */
        val fallbackReq = withSnapshotProvider(fallbackRequest, snapshotProvider)

        /**
         * The catch takes any Exception, TimeoutCancellationException included. A fallback timeout
         * therefore becomes a failed outcome carrying both causes rather than a rethrown
         * cancellation.
         */
        return try {
            // Try fallback capture with timeout
            withTimeout(config.fallbackTimeoutMs) {
                val result = fallbackPipeline.execute(fallbackReq, fallbackResources)
                CaptureOutcome(
                    result = result,
                    resources = fallbackResources,
                    method = CaptureMethod.LEGACY_DRAW,
                    request = fallbackReq
                )
            }
        } catch (fallbackException: Exception) {
            // Fallback also failed
            telemetry.recordCaptureFailure(
                CaptureMethod.LEGACY_DRAW,
                fallbackException,
                true
            )
            
            // The failed outcome holds fallbackResources, since the primary resources were already
            // released above.
            CaptureOutcome(
                result = Result.failure(
                    CaptureFailedException("Both primary and fallback capture failed", originalException, fallbackException)
                ),
                resources = fallbackResources,
                method = CaptureMethod.LEGACY_DRAW,
                request = fallbackReq
            )
        }
    }

    /**
     * Create appropriate legacy pipeline
     */
    private fun createLegacyPipeline(): CaptureStage {
        // Always use LegacyDrawCapturePipeline
        return LegacyDrawCapturePipeline(telemetry)
    }

    /**
     * Any stage other than the pixel copy pipeline, known or not, is reported as LEGACY_DRAW.
     */
    private fun captureMethodOf(stage: CaptureStage): CaptureMethod = when (stage) {
        is PixelCopyCapturePipeline -> CaptureMethod.PIXEL_COPY
        is LegacyDrawCapturePipeline -> CaptureMethod.LEGACY_DRAW
        else -> CaptureMethod.LEGACY_DRAW
    }

    /**
     * Only non-positive dimensions are filled, from the activity's display metrics. For example,
     * width 0 and height 500 on a 1080 by 2400 display give 1080 by 500, and a request with both
     * dimensions positive is returned unchanged.
     */
    private fun resolveRequestSize(request: FrameCaptureRequest): FrameCaptureRequest {
        val req = request.requirements
        if (req.width > 0 && req.height > 0) return request

        val metrics = request.activity.resources.displayMetrics
        val safeWidth = if (req.width > 0) req.width else metrics.widthPixels
        val safeHeight = if (req.height > 0) req.height else metrics.heightPixels

        return request.copy(
            requirements = req.copy(width = safeWidth, height = safeHeight)
        )
    }

    /**
     * Attach occlusion rects from the cross-platform bridge, if any
     */
    private suspend fun attachCrossPlatformOcclusions(frame: CapturedFrame): CapturedFrame {
        // Any bridge error is swallowed and the frame is returned as it was, so cross-platform
        // occlusion cannot fail a capture.
        return try {
             val rects = crossPlatformBridge.requestOcclusionsIfAvailable(
                frame.bitmap, 
                frame.timestamp
            )
            // An empty rect list keeps the same frame instance instead of making a copy.
            if (rects.isEmpty()) frame else frame.copy(crossPlatformOcclusionRects = rects)
        } catch (_: Exception) {
            frame
        }
    }

    /**
     * Returns the request unchanged when there is no provider or that same instance is already
     * set, so a copy is made only when the provider changes.
     */
    private fun withSnapshotProvider(request: FrameCaptureRequest, snapshotProvider: CaptureRunner?): FrameCaptureRequest {
        if (snapshotProvider == null) return request
        if (request.occlusionSnapshotProvider === snapshotProvider) return request
        return request.copy(occlusionSnapshotProvider = snapshotProvider)
    }

    /**
     * The factory receives the occlusion-processing flag. A null result leaves requests untouched
     * in withSnapshotProvider.
     */
    private fun createSnapshotProvider(): CaptureRunner? {
        return snapshotProviderFactory.create(config.enableOcclusionProcessing)
    }

    
    companion object
}
