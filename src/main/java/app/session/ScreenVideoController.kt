package app.session

import android.os.SystemClock
import app.device.ScaleConfig
import app.screenshot.core.ScreenshotManager
import app.util.AppContext
import app.util.SessionPaths
import com.uxcam.datamodel.SdkSettings
import com.uxcam.internals.EncoderBackend
import kotlinx.coroutines.launch
import screenaction.ScreenActionModule
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Facade that orchestrates encoders, sources, and telemetry.
 */
class ScreenVideoController {
    
    private val running = AtomicBoolean(false)
    private val starting = AtomicBoolean(false)
    @JvmField var listener: EncodingListener? = null
    lateinit var encoderConfig: EncoderConfig
    lateinit var backend: EncoderBackend
    @JvmField var encoding: Boolean = false

    // Encoder lifecycle and BQ frame pump
    private var encoder: Recorder? = null
    private val encoderFactory: EncoderFactory = EncoderFactory()
    private var framePump: FramePump? = null

    // Shared selector and backend, created only once
    private val sharedState: TrackInfo = InstanceHolder.instance ?: synchronized(javaClass) {
        // The first controller in the process picks the backend, and every later controller reuses
        // that selector and backend, so backend selection runs at most once per process.
        InstanceHolder.instance ?: run {
            val selector = CodecBackendSelector()
            val backend = selector.chooseBackend()
            TrackInfo(selector, backend).also { InstanceHolder.instance = it }
        }
    }
    
    // Backend selector and encoding stats
    private val backendSelector: CodecBackendSelector = sharedState.track
    @JvmField val encodingStats: Telemetry = Telemetry()
    @JvmField val timing = VideoPostProcessor()
    
    // Frame source feeding the recorder
    private var frameSource: FrameSource? = null
    // Keep track of the active session id for uploads
    @JvmField var sessionId: String? = null

    // Recording session captured at start
    private var recordingSession: SessionContext? = null

    /**
     * Initializes configuration, frame source, recorder and frame pump.
     *
     * For offline sessions with explicit VideoConfig, uses the config's settings.
     * Otherwise derives size, frame rate and bitrate from the screen scale and SDK settings.
     */
    private fun initializeRecording() {

        // Every initialization starts again from the shared backend, so a JCodec fallback from an
        // earlier session does not carry over to the next one.
        backend = sharedState.sink
        
        // Check if we have offline session config with explicit VideoConfig
        val offlineSession = recordingSession
        val videoConfig = offlineSession?.videoConfig
        
        if (videoConfig != null) {
            // OFFLINE SESSION: Use explicit video config from quality setting
            
            val videoSessionId = SdkSettings.sessionId
            val encryptRecordings = SdkSettings.encryptRecordings
            
            val sessionDir = File(SessionPaths.sessionDir(videoSessionId, true))
            if (!sessionDir.exists()) sessionDir.mkdirs()
            val outFile = File(sessionDir, SessionPaths.videoFileName(true))
            
            val builder = EncoderConfigBuilder().apply {
                width = videoConfig.width
                height = videoConfig.height
                bitrate = videoConfig.bitrate
                // Fractional or zero fps values are truncated and floored at 1, so 0.5 becomes 1
                // fps.
                frameRate = videoConfig.fps.toInt().coerceAtLeast(1)
                iFrameIntervalSec = videoConfig.iFrameIntervalSec
                mimeType = videoConfig.mime
                outputFile = outFile
                timescale = 1000
                isEncrypted = encryptRecordings
            }
            if (builder.width <= 0 || builder.height <= 0) {
                throw IllegalArgumentException("Width and height must be positive")
            }
            encoderConfig = EncoderConfig(builder)
            
            LogHelper.tag(TAG)
                .debug("Using OFFLINE session video config: quality=${videoConfig.quality}, fps=${videoConfig.fps.toInt().coerceAtLeast(1)}, bitrate=${videoConfig.bitrate}")
        } else {
            // BACKEND SESSION: Use screen dimensions and the configured sample rate
            
            val scale = ScaleConfig.getInstance()
            scale.reset(SdkSettings.scaleTarget)
            var rawW = scale.bufferWidth
            var rawH = scale.bufferHeight

            // If ScaleConfig isn't initialized yet, compute from SdkSettings.scaleTarget
            if (rawW <= 0 || rawH <= 0) {
                // Portrait fallback: a target of 360 gives 360x640 (360 * 16 / 9 = 640), and both
                // values are then made even.
                val target = max(1, SdkSettings.scaleTarget)
                val vertical = max(1, (target * 16f / 9f).roundToInt())
                rawW = AppContext.alignToEven(target)
                rawH = AppContext.alignToEven(vertical)
            }

            // Align dimensions to even numbers for the encoder
            val screenWidth = AppContext.alignToEven(rawW)
            val screenHeight = AppContext.alignToEven(rawH)
            
            // SdkSettings.fps is divided into 1000, so 100 gives 10 fps and 300 gives 3. A zero or
            // negative value gives 1 fps.
            val targetFps = if (SdkSettings.fps > 0) {
                max(1, (1000f / SdkSettings.fps).roundToInt())
            } else {
                1
            }

            // Create video file
            val videoSessionId = SdkSettings.sessionId
            val encryptRecordings = SdkSettings.encryptRecordings
            val sessionDir = File(SessionPaths.sessionDir(videoSessionId, true))
            
            if (!sessionDir.exists()) sessionDir.mkdirs()
            val outFile = File(sessionDir, SessionPaths.videoFileName(true))

            // Scale the base bitrate by the resolution relative to 320x480
            val baseBitrate = 150_000
            // Bitrate grows with the square root of the pixel count: 320x480 keeps 150000, and
            // 720x1280 has 6x the pixels, giving about 2.449 * 150000 = 367423.
            val resolutionScale = sqrt(
                (screenWidth * screenHeight).toDouble() / (320.0 * 480.0)
            )
            
            val scaledBitrate = (baseBitrate * resolutionScale).toInt()
            
            // Keyframe interval derived from the frame rate, between 1 and 10
            val effectiveFps = if (SdkSettings.fps > 0) {
                // This always equals targetFps, because it uses the same formula.
                max(1, (1000f / SdkSettings.fps).roundToInt())
            } else {
                1
            }
            // At 10 fps this is 10 s, at 20 fps 5 s, at 1 fps 100 clamped to 10, and at 200 fps 0
            // raised to 1.
            val kfi = min(10, max(1, 100 / max(1, effectiveFps)))
            
            val builder = EncoderConfigBuilder().apply {
                width = screenWidth
                height = screenHeight
                bitrate = scaledBitrate
                frameRate = targetFps
                iFrameIntervalSec = kfi
                mimeType = ENC_MIME
                outputFile = outFile
                timescale = 1000
                isEncrypted = encryptRecordings
            }
            if (builder.width <= 0 || builder.height <= 0) {
                throw IllegalArgumentException("Width and height must be positive")
            }
            encoderConfig = EncoderConfig(builder)
            
            LogHelper.tag(TAG)
                .debug("Using BACKEND session: ${screenWidth}x${screenHeight}, fps=$targetFps")
        }

        // Initialize frame source: queue-backed when available, otherwise a plain bitmap source
        frameSource = (try {
            // The container is created here if nothing has created it yet.
            if (SdkContainer.instance == null) {
                val screenshotManager = ScreenshotManager.getInstance()
                val screenActionModule = ScreenActionModule.getInstance()
                SdkContainer.instance = SdkContainer(screenshotManager, screenActionModule)
            }
            val sdkContainer = SdkContainer.instance!!
            val snapshotProvider = sdkContainer.getSampler()
            
            val pipeline = sdkContainer.getSessionStore()
            val queueFailedSessions = sdkContainer.pipelineHolder.state.get()?.statsSource
            
            // A queue-backed source needs both the settings and the stats source. Without either,
            // the result is null and a BitmapFrameSource is used instead.
            if (pipeline != null && queueFailedSessions != null) {
                // Mark session as ready when starting recording
                val uploadCoordinator = sdkContainer.pipelineHolder.state.get()
                if (uploadCoordinator != null) {
                    try {
                        // A stopped coordinator is not marked ready, and any throwable here is
                        // swallowed so that creating the source still goes ahead.
                        if (!uploadCoordinator.closed) {
                            uploadCoordinator.ready = true
                        }
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
                
                SnapshotRecorder(pipeline, encodingStats, queueFailedSessions, snapshotProvider)
            } else {
                LogHelper.tag(TAG)
                    .debug("Pipeline or QueueFailedSessions not available, using direct composition")
                null
            }
        } catch (e: Exception) {
            LogHelper.tag(TAG)
                .error(e, "Failed to create QueueBackedFrameSource, falling back to BitmapFrameSource")
            // An exception while building the queue-backed source also falls through to the bitmap
            // source below.
            null
        }) ?: run {
            // Sync the sampler's frame interval with video config
            try {
                if (SdkContainer.instance == null) {
                    val screenshotManager = ScreenshotManager.getInstance()
                    val screenActionModule = ScreenActionModule.getInstance()
                    SdkContainer.instance = SdkContainer(screenshotManager, screenActionModule)
                }
                val snapshotProvider = SdkContainer.instance!!.getSampler()
                if (encoderConfig.frameRate > 0) {
                    // The sampler interval matches the encoder rate: 10 fps gives 100 ms, and it
                    // never goes below 1 ms.
                    snapshotProvider.frameIntervalMs = max(1L, 1000L / encoderConfig.frameRate)
                }
            } catch (e: Exception) {
            }
            // A failure while syncing the sampler is ignored, and this source is still created.
            BitmapFrameSource(encoderConfig.width, encoderConfig.height)
        }

        // Initialize and start telemetry tracking
        encodingStats.backend = backend
        encodingStats.startedAtMs = System.currentTimeMillis()
        val selectEventData = HashMap<String, String?>()
        selectEventData.put("site_of_error", "EncodingTelemetry::recordSessionStart()")
        selectEventData.put("backend", backend.name)
        // This produces the event name "[ Encoding Session Started ]".
        val selectEventName = "[ #event# ]".replace("#event#", "Encoding Session Started")
        EventTracker.trackEvent(selectEventName, selectEventData)

        // Log the detailed start configuration for post-mortem
        ErrorReport()
                .event("Video Recording Started")
                .site("ScreenVideoController::initializeRecording()")
                .put("backend", backend.name)
                .put("width", encoderConfig.width.toString())
                .put("height", encoderConfig.height.toString())
                .put("frame_rate", encoderConfig.frameRate.toString())
                .put("bitrate", encoderConfig.bitrate.toString())
                .send(Severity.INFO)

        // Handle encoder creation failure by falling back to another backend
        try {
            // Release a recorder and pump left paused by an earlier session
            framePump?.let { try { it.stop() } catch (ignored: Exception) {} }
            framePump = null
            encoder?.let { try { it.release() } catch (ignored: Exception) {} }
            encoder = null
            // Create recorder instance for the selected backend
            val recorderInstance: Recorder = when (backend.ordinal) {
                // Backend ordinals 0, 1 and 2 map to these recorders. The same mapping appears in
                // handleEncoderFailure.
                0 -> PrimaryRecorder(encoderConfig, frameSource!!, encodingStats)
                1 -> SecondaryRecorder(encoderConfig, frameSource!!, encodingStats)
                2 -> VideoEncoder(encoderConfig, frameSource!!, encodingStats)
                else -> throw IllegalArgumentException("Unknown encoder backend: $backend")
            }
            encoder = recorderInstance
            // Set listener
            recorderInstance.setListener(ScreenVideoEncodingHandler(this))
            // Initialize
            recorderInstance.initialize()
            // Encoding is marked active only after initialize() returns without throwing.
            encoding = true
            // Create frame pump for constant frame rate
            val fps: Int = encoderConfig.frameRate
            val pump = FramePump(frameSource!!, recorderInstance, fps)
            framePump = pump
            // This check runs after framePump is already assigned. Throwing here sends the error
            // into handleEncoderFailure like any other start failure.
            if (pump.frameRate <= 0) {
                throw IllegalArgumentException("Frame rate must be positive")
            }
            // The compareAndSet makes sure the run loop is launched at most once per pump.
            if (pump.started.compareAndSet(false, true)) {
                pump.job = pump.scope.launch { pump.runLoop() }
            }
            LogHelper.tag(TAG)
                .debug("Recorder started successfully with backend=$backend, fps=${encoderConfig.frameRate}")
        } catch (e: Exception) {
            // Exceptions in this block go to the backend fallback, not to the catch in
            // startRecording, so running stays true unless the fallback also fails.
            handleEncoderFailure(e)
        }
    }

    // ───────────────────────────────────────────────────────────────────────
    // Frame clock helpers
    // ───────────────────────────────────────────────────────────────────────
    /**
     * Pre-aligns the frame pump by [tsMsMonotonic] milliseconds: the pump skips the frames
     * that fit into that time and starts its clock that far in the past. The sampler and
     * session clock are attached so emitted frames can be timestamped.
     */
    fun syncFrameClock(tsMsMonotonic: Long) {
        // Nothing happens without a pump or for a non-positive offset.
        if (framePump != null && tsMsMonotonic > 0L) {
            // Forward sampler/TimeBase so the FramePump can timestamp every emitted frame.
            var pipeline: TimestampAligner? = null
            // If getSensorRegistry throws, the aligner may already be set. In that case the
            // alignment gets a sample recorder but no time converter.
            val sampler: SessionClock? = try {
                val container = InstanceProvider.getInstance()
                pipeline = container.getSampler()
                container.getClockSource()
            } catch (e: Exception) {
                null
            }
            val recordFvp: FramePipeline? = pipeline?.let { timestampAligner ->
                FramePipeline { gfxMs -> timestampAligner.recordSample(gfxMs) }
            }
            val target: TimeConverter? =
                sampler?.let { sessionClock -> TimeConverter { monotonicMs -> sessionClock.getElapsedMillisAt(monotonicMs) } }
            
            val pump = framePump!!
            // Slots are counted with ceiling division, at least 1: an offset of 250 ms with a 100
            // ms interval skips 3 frames.
            val intervalMs = pump.frameIntervalMs
            // Number of frame slots already elapsed, rounded up
            val framesToSkip = ((tsMsMonotonic + intervalMs - 1L) / intervalMs).toInt().coerceAtLeast(1)
            // The pump clock is back-dated by the offset, so frame timestamps count from the
            // earlier point in time.
            val startNanos = SystemClock.elapsedRealtimeNanos() - tsMsMonotonic * 1_000_000
            pump.pendingAlignment.set(
                FrameAlignment(AtomicInteger(framesToSkip), AtomicLong(startNanos), pump.frameCounter, recordFvp, target)
            )
        }
    }

    fun startRecording(session: SessionContext, listener: EncodingListener) {
        // A call made while a recording is already running returns without replacing the session
        // or listener.
        if (!running.compareAndSet(false, true)) return
        recordingSession = session
        // The session id is set before initialization so that a completion callback fired during
        // start can still resolve it.
        sessionId = session.localSessionId  // Use local session ID immediately
        this.listener = listener
        LogHelper.tag(TAG)
                .debug("Starting recording")
        try {
            initializeRecording()
        } catch (ex: Exception) {
            LogHelper.tag(TAG)
                    .error(ex)
            // On failure, running is reset so a later startRecording call can try again.
            running.set(false)
            listener.onEncodingFailed(ex)
        }
    }

    /**
     * Handle encoder failure by falling back to the JCodec backend.
     * Clears a pending thread interrupt before the fallback recorder starts.
     */
    fun handleEncoderFailure(e: Exception) {
        val failedBackend = backend
        val reason = e.message

        // Track failure using telemetry
        encodingStats.failureCount.incrementAndGet()
        // Failure telemetry is sent before deciding on a fallback, so a terminal failure is
        // counted too.
        val failureEventData = HashMap<String, String?>()
        failureEventData.put("site_of_error", "EncodingTelemetry::recordEncodingFailure()")
        failureEventData.put("failed_backend", failedBackend.name)
        failureEventData.put("reason", reason)
        failureEventData.put("total_failures", encodingStats.failureCount.get().toString())
        EventTracker.trackError("[ #event# ]".replace("#event#", "Encoding Failure"), failureEventData)

        // The first two backends fall back to JCodec; the others have no fallback
        val nextBackend = when (failedBackend.ordinal) {
            // Only ordinals 0 and 1 have a fallback. A failure on ordinal 2 or above ends the
            // recording.
            0, 1 -> EncoderBackend.JCODEC
            else -> null
        }

        if (nextBackend != null) {
            // Track fallback activation using telemetry
            encodingStats.fallbackBackend = nextBackend
            encodingStats.fallbackCount.incrementAndGet()
            EventTracker.trackEvent("[ #event# ]".replace("#event#", "Fallback Encoder Activated"), HashMap<String?, String?>().apply {
                put("site_of_error", "EncodingTelemetry::recordFallbackActivated()")
                put("from_backend", failedBackend.name)
                put("to_backend", nextBackend.name)
                put("total_fallbacks", encodingStats.fallbackCount.get().toString())
            })

            // Track this important transition
            EventTracker.trackEvent("[ #event# ]".replace("#event#", "Encoder Failed - Attempting Fallback"), HashMap<String?, String?>().apply {
                put("site_of_error", "ScreenVideoController::handleEncoderFailure()")
                put("failed_backend", failedBackend.name)
                put("fallback_backend", nextBackend.name)
                put("error", e.message)
            })

            try {
                // Clean up failed recorder
                encoder?.let {
                    // Each cleanup step is guarded separately, so a failing pause does not skip
                    // release.
                    try { it.pause() } catch (ignored: Exception) {}
                    try { it.release() } catch (ignored: Exception) {}
                    encoder = null
                }
                
                // Check for and clear any lingering interrupt flags
                if (Thread.interrupted()) {
                    // Thread.interrupted() clears the flag as it reads it. The event is recorded
                    // only when a flag was actually set.
                    EventTracker.trackEvent("[ #event# ]".replace("#event#", "Cleared Thread Interrupt Before Fallback"), HashMap<String?, String?>().apply {
                        put("site_of_error", "ScreenVideoController::handleEncoderFailure()")
                        put("previous_backend", failedBackend.name)
                        put("fallback_backend", nextBackend.name)
                    })
                }
                
                // Try the next backend
                backend = nextBackend
                // Create recorder with fallback backend
                val recorderInstance: Recorder = when (nextBackend.ordinal) {
                    // Same ordinal-to-recorder mapping as in initializeRecording.
                    0 -> PrimaryRecorder(encoderConfig, frameSource!!, encodingStats)
                    1 -> SecondaryRecorder(encoderConfig, frameSource!!, encodingStats)
                    2 -> VideoEncoder(encoderConfig, frameSource!!, encodingStats)
                    else -> throw IllegalArgumentException("Unknown encoder backend: $nextBackend")
                }
                encoder = recorderInstance
                
                // Set listener and start
                recorderInstance.setListener(ScreenVideoEncodingHandler(this))
                // The fallback recorder is started with start() rather than initialize(), and a
                // new frame pump feeds it in place of the failed recorder's.
                recorderInstance.start()
                framePump?.stop()
                framePump = FramePump(frameSource!!, recorderInstance, encoderConfig.frameRate)
                    .apply { started.set(true); job = scope.launch { runLoop() } }
            } catch (fallbackException: Exception) {
                ErrorReport()
                    .site("ScreenVideoController::handleEncoderFailure()")
                    .put("reason", "All encoders failed")
                    .put("last_error", fallbackException.message)
                    .send(Severity.ERROR)
                // When the fallback also fails, the controller is marked stopped, the stats are
                // closed as unsuccessful, and the listener gets the fallback exception.
                running.set(false)
                encodingStats.finish(false, 0L)
                listener?.onEncodingFailed(fallbackException)
            }
        } else {
            // All encoders failed
            ErrorReport()
                .site("ScreenVideoController::handleEncoderFailure()")
                .put("reason", "All encoders failed")
                .put("last_error", e.message)
                .send(Severity.ERROR)
            // The terminal failure path: there is no fallback, and the listener gets the original
            // error.
            running.set(false)
            encodingStats.finish(false, 0L)
            listener?.onEncodingFailed(e)
        }
    }

    /**
     * Hands a completed video file to the upload orchestrator for the session that recorded it.
     */
    fun notifyUploadOrchestrator(file: File?, encrypted: Boolean) {
        try {
            val endedSessionId: String?
            val endedBackendId: String?
            val endedOffline: Boolean

            // The session captured at start takes priority. The fields below fall back to the
            // active id and then to the name of the file's parent folder.
            val rs = recordingSession
            if (rs != null) {
                LogHelper.tag(TAG).debug("onCompleted: recordingSession=$rs")
                endedSessionId = rs.localSessionId
                endedBackendId = rs.backendSessionId
                endedOffline = rs.isOfflineSession
            } else {
                // Fallback: use the active session id, else the name of the session folder
                val currentSessionId = sessionId ?: run {
                    // With neither a session id nor a parent folder, the id stays null and nothing
                    // is uploaded.
                    val derivedSessionId = file?.parentFile?.name ?: return@run null
                    EventTracker.trackEvent("[ #event# ]".replace("#event#", "Session ID Fallback"), HashMap<String?, String?>().apply {
                        put("site_of_error", "ScreenVideoController::notifyUploadOrchestrator()")
                        put("reason", "activeSessionId was null, using folder name")
                        put("derived_id", derivedSessionId)
                    })
                    derivedSessionId
                }
                
                endedSessionId = currentSessionId
                
                // Read backendSessionId from the session folder
                endedBackendId = file?.parentFile?.let { sessionFolder ->
                    try {
                        val sessionMetaBackendId = AppContext.readBackendSessionId(sessionFolder)
                        // An empty backend id read from the folder is treated as absent.
                        if (!sessionMetaBackendId.isNullOrEmpty()) sessionMetaBackendId else null
                    } catch (e: Exception) {
                        null
                    }
                }
                
                // The fallback path cannot tell whether the session is offline, so it reports
                // false.
                endedOffline = false
                
                LogHelper.tag(TAG).debug("onCompleted: fallback mode, sessionId=$currentSessionId, backendId=${endedBackendId}")
            }
            
            // Check for session ID drift (for debugging/monitoring only)
            // Note: Videos may complete for their own session after new one starts - this is expected
            val currentGlobalId = SdkSettings.sessionId
            // Drift is only reported. The upload below still uses the id of the session that
            // recorded the file.
            if (currentGlobalId != null && endedSessionId != null && currentGlobalId != endedSessionId) {
                ErrorReport()
                    .event("Session ID Drift Detected")
                    .site("ScreenVideoController::notifyUploadOrchestrator()")
                    .put("reason", "Video completed for previous session while new session started")
                    .put("active_session_id", endedSessionId)
                    .put("current_global_id", currentGlobalId)
                    .put("video_path", file!!.absolutePath)
                    .send(Severity.WARNING)
            }
            
            // Always process the video using the active session that initiated it
            if (endedSessionId != null && file != null && file.exists()) {
                // Only an existing file with a resolved session id is handed over. Any exception
                // in this method is swallowed.
                val videoData = VideoData(
                    endedSessionId,
                    endedBackendId,
                    file,
                    file.length(),
                    encrypted,
                    file.parentFile
                )
                SessionUploadOrchestrator.getInstance().handleVideoAsync(videoData)
                
                ErrorReport()
                    .event("Notified Upload Orchestrator")
                    .site("ScreenVideoController::notifyUploadOrchestrator()")
                    .put("local_session_id", endedSessionId)
                    .put("backend_session_id", endedBackendId ?: "null")
                    .put("is_offline_session", endedOffline.toString())
                    .put("file_size", file.length().toString())
                    .put("encrypted", encrypted.toString())
                    .send(Severity.INFO)
            }
        } catch (e: Exception) {
        }
    }
    
    /**
     * Stop encoding the current session without releasing the frame pump or recorder.
     */
    fun stopEncoding() {
        // Only the first call after a start does anything. Repeated calls are no-ops until the
        // next start.
        if (running.compareAndSet(true, false)) {
            try {
                // Stop frame pump so no new frames are queued
                framePump?.stop()
                // The pump is stopped before the encoder pauses, so no frames are pushed into a
                // paused encoder.
                encoder?.pause()
            } catch (ex: Exception) {
                listener?.onEncodingFailed(ex)
            } finally {
                // Mark not encoding; next start will re-init encoder on demand
                encoding = false
            }
        }
    }
    
    /**
     * Stops encoding and releases the frame pump, recorder and frame source.
     */
    fun release() {
        stopEncoding()
        // The pump is stopped here as well, because stopEncoding skips it when running was already
        // false.
        if (framePump != null) {
            try {
                framePump?.stop()
            } catch (e: Exception) {
                // no-op
            }
            framePump = null
        }
        encoder?.release()
        encoder = null
        // Dropping the source means the next startRecording builds a new one in
        // initializeRecording.
        frameSource = null
        encoding = false
    }

    private companion object {
        private const val TAG = "ScreenVideoController"
        private const val ENC_MIME = "video/avc"
    }
}
