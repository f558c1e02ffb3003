/*
 * Builds the SDK's object graph on demand and keeps each built object in a field, so later calls
 * get the same instance. The getters call one another, so asking for a high-level part such as the
 * session controller, event processor or timeline first builds the shared parts it needs. These
 * include the session store, the timeline repository, the event recorder, the config holder, and
 * one ZoomState and TimelineSerializer. Of the getters, only configurePipeline is @Synchronized;
 * it builds a frame-capture PipelineContext and hands it to pipelineHolder. The classes after the
 * container hold the parts it builds.
 */
package app.session

import android.app.Application
import android.os.Build
import frame.control.FrameCaptureManager
import app.events.EventBuilder
import app.input.TouchProcessingPipeline
import app.screenshot.core.ScreenshotManager
import app.service.ClockState
import app.tracking.GestureContentRepository
import app.util.AppContext
import java.util.concurrent.atomic.AtomicReference
import com.uxcam.internal.DefaultInternalApiFacade
import com.uxcam.screenshot.capture.OcclusionProcessor
import screenaction.ScreenActionModule

/**
 * Composition root: lazily creates and caches the SDK's components.
 */
class SdkContainer(
    val screenshotModule: ScreenshotManager,
    val screenActionModule: ScreenActionModule
) {

    /**
     * Each of these nullable fields caches what its getter builds on the first call. Because the
     * fields are public vars, an object assigned here before the getter runs is the one the getter
     * returns.
     */
    var sessionStoreImpl: SessionStore? = null
    var touchPipeline: TouchProcessingPipeline? = null
    var uploadHandler: SessionInitializer? = null
    var controller: StarterImpl? = null
    var sessionStopCoordinator: SessionStopCoordinator? = null
    var cachedConfigHolder: UxConfigHolder? = null
    var fragmentScreenTracker: ActivityStartTasks? = null
    var eventProcessor: EventProcessor? = null
    var storage: FileStorage? = null
    var uploadManager: UploadManager? = null
    var touchRouter: ZoomState? = null
    var touchProcessor: TimelineCoordinator? = null
    var screenTracker: ScreenTracker? = null
    var sharedLaunchTimer: LaunchTimer? = null
    var eventSender: EventSender? = null
    var telemetry: Telemetry? = null
    var crashHandler: CrashHandler? = null
    var flags: ConfigFlags? = null
    var occlusionProcessor: OcclusionProcessor? = null
    var touchDetector: EnvironmentResolver? = null
    var captureHandler: ScreenCaptureHandler? = null
    var sessionObserver: SessionObserver? = null
    var eventQueue: FragmentScreenTracker? = null
    var recorder: FragmentScreenTracker2? = null
    var interactionTracker: InteractionTracker? = null
    private var viewScanner: TagManager? = null
    var syncManager: TimelineHandler? = null
    var cachedTimelineRepository: TimelineRepositoryApi? = null
    var storageCleaner: StorageCleaner? = null
    var sessionCache: SessionCache? = null
    var displayManager: SessionChunk? = null
    var actionLogger: Logger2? = null
    var timelineSerializer: TimelineSerializer? = null
    var cachedClockSource: SessionClock? = null
    var frameSampler: TimestampAligner? = null
    var pathTracker: PathTracker? = null
    var sessionManager: SessionManager? = null
    var fileUploader: DefaultInternalApiFacade? = null

    /**
     * Kotlin runs init blocks and property initializers in source order, so this block runs before
     * touchRegistry, viewRegistry, logcatReader and pipelineHolder exist.
     */
    init {
        // Register the application's resource pool; failures are only logged
        try {
            val context = AppContext.get()
            val frameCapture = FrameCaptureManager.getInstance()
            // If AppContext.get() returns null, the !! throws here, the catch below takes it, and
            // the pool is not registered.
            val pool = frameCapture.getResourcePool(context!!)
            MemoryManagementInitializer.initialize(context, pool)
        } catch (e: Exception) {
            // Only this container's log tag is passed on, and construction goes on without the
            // memory setup.
            LogHelper.tag(LogTag.tagFor(this))
        }
    }

    /**
     * Both registries are created once with the container and passed to every
     * FragmentScreenTracker2 that getEventRecorder builds.
     */
    val touchRegistry: ParseListener = ParseListener()
    val viewRegistry: FragmentUtils = FragmentUtils()

    /**
     * The first read of value builds the listener, and with it the view scanner and gesture
     * batcher. getEventBuilder and getTimeline both read it, so they share one listener.
     */
    val sessionClockHolder = lazy {
        GestureCaptureListener(screenActionModule.getScreenCapture(), getViewScanner(), getGestureBatcher()!!)
    }

    /**
     * The source is chosen once, at construction: ProcessLogcatSource on API 33 (TIRAMISU) and
     * above, RuntimeLogcatSource below that.
     */
    val logcatReader: LogcatReader = LogcatReader(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ProcessLogcatSource()
        } else {
            RuntimeLogcatSource()
        }
    )

    val pipelineHolder = PipelineHolder()

    /**
     * Each of these two sources is created only on the first read of value, apart from the one
     * logcatReader already holds.
     */
    val lazyLogcat = lazy { ProcessLogcatSource() }

    val lazyLogcat2 = lazy { RuntimeLogcatSource() }

    companion object {
        /**
         * This is a plain mutable static field. getInstance does not read it and returns whatever
         * InstanceProvider gives.
         */
        @JvmField
        var instance: SdkContainer? = null

        @JvmStatic
        fun getInstance(): SdkContainer = InstanceProvider.getInstance()
    }

    /**
     * Returns the SessionCache field, creating it on the first call. StarterImpl and
     * ActivityStartTasks both receive this same cache.
     */
    fun getSessionStoreOrCreate(): SessionCache {
        if (sessionCache == null) sessionCache = SessionCache()
        return sessionCache!!
    }

    /**
     * Callers run one at a time. The telemetry field and the pipeline context may be replaced on
     * each call that gets past the early return.
     */
    @Synchronized
    fun configurePipeline(
        telemetry: Telemetry,
        config: FramePipelineConfig,
        reinitialize: Boolean
    ) {
        // Once a context has been installed, later calls do nothing unless reinitialize is true.
        if (pipelineHolder.state.get() != null && !reinitialize) return
        // The session start time is read from the session store now and kept in the new
        // PipelineContext.
        val userSettings = getSessionStore().sessionStartTime
        this.telemetry = telemetry
        try {
            // Apply the configured frame rate to the sampler
            val s = getSampler()
            val fps = config.frameRate
            if (fps > 0) {
                // Integer division gives the interval: 30 fps gives 1000 / 30 = 33 ms, and 2000
                // fps gives 0, which is raised to 1 ms. A rate of zero or less leaves the interval
                // unchanged, and a failure here is ignored so pipeline setup still goes ahead.
                s.frameIntervalMs = (1000L / fps).coerceAtLeast(1L)
            }
        } catch (_: Throwable) {}
        // The bridge reads frames from the event recorder and the session store. The capturer and
        // transformer feed the BitmapLoader, and the context bundles all of them with the config.
        val sourceProvider = ScreenBridge(frameBuffer = getEventRecorder(), sessionStore = getSessionStore())
        val captureManager = ScreenshotCapturer(sourceProvider, getSessionStore(), telemetry, config)
        val memoryCache = FrameTransformer(config, telemetry)
        val graphBuilder = BitmapLoader(captureManager, memoryCache, config, telemetry)
        val pipelineContext = PipelineContext(sourceProvider, captureManager, graphBuilder, config, userSettings)
        // The new context always leaves here marked ready, whatever it reported when built.
        if (!pipelineContext.isReady) {
            pipelineContext.ready = true
        }
        pipelineHolder.replaceContext(pipelineContext)
    }

    /**
     * viewScanner is private, so this getter is the only way to build or reach the TagManager. It
     * uses the screenshot module's itemState both directly and through its WindowGestureInstaller.
     */
    fun getViewScanner(): TagManager = viewScanner ?: TagManager(WindowGestureInstaller(screenshotModule.itemState), screenshotModule.itemState).also { viewScanner = it }

    fun getLaunchTimer() = sharedLaunchTimer ?: LaunchTimer().also { sharedLaunchTimer = it }

    /**
     * Creates an EnvironmentResolver on the first call. StarterImpl and EventBuilder are both
     * given it.
     */
    fun getEnvironmentDetector(): EnvironmentProvider? {
        if (touchDetector == null) touchDetector = EnvironmentResolver()
        return touchDetector
    }

    fun getFileStorage(): FileStorage {
        return storage ?: run {
            val context: Application = AppContext.get()
            val created = FileStorage(context)
            storage = created
            created
        }
    }

    /**
     * The three settings are read by index. The window is divided by 1000f, so 500 becomes 0.5.
     * The movement limit is converted from dp to pixels and cut to an int.
     */
    fun getGestureBatcher(): SessionChunk? {
        if (displayManager == null) {
            // Rage click settings: click count, time window in ms, movement limit in dp
            val rageClickConfig = com.uxcam.datamodel.SdkSettings.sizeConfig
            val threshold = rageClickConfig[0]
            val timeWindowSeconds = rageClickConfig[1] / 1000f
            val movementLimit = AppContext.dpToPx(
                rageClickConfig[2],
                AppContext.getContext()
            ).toInt()
            LogHelper.tag("rageClickDetector")
            displayManager = SessionChunk(threshold, timeWindowSeconds, movementLimit)
        }
        return displayManager
    }

    /**
     * The occlusion processor is cached apart from the handler, so a processor already in
     * occlusionProcessor is reused rather than fetched from FrameCaptureManager again.
     */
    fun getScreenCaptureHandler(): ScreenCaptureHandler {
        captureHandler?.let { return it }
        val processor = occlusionProcessor
            ?: FrameCaptureManager.getInstance().getOcclusionProcessor().also { occlusionProcessor = it }
        return ScreenCaptureHandler(processor, screenshotModule.itemState).also { captureHandler = it }
    }

    /**
     * The recorder wraps a FragmentScreenTracker over the shared config holder, the two registries
     * made at construction, and a new IgnoreListManager over a new ScreenTagStore.
     */
    fun getEventRecorder(): FragmentScreenTracker2? {
        recorder?.let { return it }
        // The queue uses the shared holder from getConfigHolder.
        if (eventQueue == null) {
            eventQueue = FragmentScreenTracker(getConfigHolder())
        }
        val queue = eventQueue!!
        val created = FragmentScreenTracker2(
            fragmentDataHash = touchRegistry,
            fragmentLifecycleDataProvider = viewRegistry,
            managerHelper = queue,
            screenTagRepository = IgnoreListManager(ScreenTagStore())
        )
        recorder = created
        return created
    }

    /**
     * EventSender gets pipelineHolder.state itself, the AtomicReference and not its present value.
     * Reads through it see whatever context the reference holds at that moment.
     */
    fun getEventPipeline(): EventPipeline {
        return eventSender ?: run {
            val timeline = getTimeline()
            val sessionStore = getSessionStore()
            val timer: ClockState = ClockState.getInstance()
            val pipeline = EventSender(timeline, sessionStore, timer, pipelineHolder.state)
            eventSender = pipeline
            pipeline
        }
    }

    fun getEventBuilder(): EventProcessor {
        return eventProcessor ?: run {
            // Touches EventBuilder's companion so the class is initialized first
            EventBuilder.Companion
            val detector = getEnvironmentDetector()
            val reader = logcatReader
            // The serializer and ZoomState created here are the same instances getTimeline
            // reuses, and the reverse also holds.
            if (touchProcessor == null) {
                val sdkClock = getTimelineRepository()
                val tracker = screenTracker ?: ScreenTracker(getTimelineRepository()).also { screenTracker = it }
                if (timelineSerializer == null) {
                    val sdkClock2 = getTimelineRepository()
                    val configFlags = getConfigFlags()!!
                    val eventRecorder = getEventRecorder()!!
                    if (touchRouter == null) touchRouter = ZoomState()
                    timelineSerializer = TimelineSerializer(sdkClock2, configFlags, eventRecorder, touchRouter!!)
                }
                val timelineSerializer2 = timelineSerializer!!
                // This check covers the case where the serializer already existed but touchRouter
                // had not been set, so the coordinator still gets a ZoomState.
                if (touchRouter == null) touchRouter = ZoomState()
                val bufferPool = touchRouter!!
                val sampler = getSampler()
                val eventRecorderTouch = getEventRecorder()!!
                touchProcessor = TimelineCoordinator(sdkClock, tracker, timelineSerializer2, bufferPool, sampler, eventRecorderTouch)
            }
            val processor = touchProcessor!!

            val environmentBuilder = EventBuilder(detector, reader, processor)

            val timelineRepository = getTimelineRepository()
            val configHolder = getConfigHolder()
            val eventRecorder2 = getEventRecorder()
            // The timeline is built before the InteractionTracker, though its result is not used
            // here; getEventBuilderForClock follows the same order.
            if (interactionTracker == null) {
                getTimeline()
                interactionTracker = InteractionTracker()
            }
            // PathTracker is cached in pathTracker, so EventProcessor, SessionManager and
            // TimelineHandler share one instance.
            val pathTrackerValue = pathTracker ?: PathTracker(getTimelineRepository()).also { pathTracker = it }
            val networkMonitor = sessionClockHolder.value
            EventProcessor(environmentBuilder, timelineRepository, configHolder, eventRecorder2, pathTrackerValue, networkMonitor).also {
                eventProcessor = it
            }
        }
    }

    /**
     * Builds the SessionManager. Building it first builds the event builder, through the stop
     * coordinator, and the timeline, through the interaction tracker, if they do not exist yet.
     */
    fun getEventBuilderForClock(): SessionManager {
        return sessionManager ?: run {
            val sessionStore = getSessionStore()
            val application = AppContext.get()
            // The result of this expression is not used. The also stores the new coordinator, and
            // the next line reads it from the field.
            sessionStopCoordinator ?: run {
                val eventBuilder = getEventBuilder()
                val sessionStore2 = getSessionStore()
                SessionStopCoordinator(eventBuilder, sessionStore2).also { sessionStopCoordinator = it }
            }
            val stopCoordinator = sessionStopCoordinator!!
            val configHolder = getConfigHolder()
            val tracker = interactionTracker ?: run {
                getTimeline()
                InteractionTracker().also { interactionTracker = it }
            }
            val timelineRepository = getTimelineRepository()
            val pathTrackerValue = pathTracker ?: PathTracker(getTimelineRepository()).also { pathTracker = it }
            SessionManager(sessionStore, application, stopCoordinator, configHolder, tracker, timelineRepository, pathTrackerValue).also { sessionManager = it }
        }
    }

    /**
     * Builds StarterImpl with a SessionInitializer, which in turn pulls in getEventBuilder and so
     * the whole event and timeline graph.
     */
    fun getSessionController(): StarterImpl {
        return controller ?: run {
            val sessionStoreClock = getSessionStore()
            val application = AppContext.get()
            val configHolder = getConfigHolder()
            // This sets fragmentScreenTracker before the uploadHandler block runs, so StarterImpl
            // and SessionInitializer receive the same ActivityStartTasks.
            fragmentScreenTracker ?: run {
                val sessionStore = getSessionStore()
                val cache = getSessionStoreOrCreate()
                val eventRecorder = getEventRecorder()!!
                ActivityStartTasks(sessionStore, cache, eventRecorder).also { fragmentScreenTracker = it }
            }
            val fragmentTracker = fragmentScreenTracker!!
            val cache = getSessionStoreOrCreate()
            val eventRecorder = getEventRecorder()!!
            val environmentDetector = getEnvironmentDetector()!!
            uploadHandler ?: run {
                val sessionStore = getSessionStore()
                val context: Application = AppContext.get()
                fragmentScreenTracker ?: run {
                    val sessionStore2 = getSessionStore()
                    val cache2 = getSessionStoreOrCreate()
                    val eventRecorder2 = getEventRecorder()!!
                    ActivityStartTasks(sessionStore2, cache2, eventRecorder2).also { fragmentScreenTracker = it }
                }
                val fragmentTracker2 = fragmentScreenTracker!!
                val eventBuilder = getEventBuilder()
                SessionInitializer(sessionStore, context, fragmentTracker2, eventBuilder).also { uploadHandler = it }
            }
            val upload = uploadHandler!!
            StarterImpl(sessionStoreClock, application, configHolder, fragmentTracker, cache, eventRecorder, environmentDetector, upload).also { controller = it }
        }
    }

    /** The fragment callbacks registered on each activity's fragment manager (one, shared). */
    internal var connectivity: ScreenFragmentCallbacks? = null
    /**
     * Created on the first call to its getter with a new ErrorReport, and with a
     * CodecContextHolder over this container's pipelineHolder.
     */
    private var sessionUploader: ScreenTaggingCoordinator? = null

    /** The screen tagger, which hands the tagged screens to the timeline. */
    internal fun getSessionUploader(): ScreenTaggingCoordinator = sessionUploader
        ?: ScreenTaggingCoordinator(getTimeline(), getSessionStore(), ErrorReport(), CodecContextHolder(pipelineHolder))
            .also { sessionUploader = it }

    /**
     * There is one UxConfigHolder, shared by the event recorder's queue, EventProcessor,
     * SessionManager and StarterImpl.
     */
    fun getConfigHolder(): UxConfigHolder {
        return cachedConfigHolder ?: UxConfigHolder().also { cachedConfigHolder = it }
    }

    /**
     * The sampler is built on the shared SessionClock. configurePipeline changes its frame
     * interval after it is built.
     */
    fun getSampler(): TimestampAligner {
        return frameSampler ?: TimestampAligner(getClockSource()).also { frameSampler = it }
    }

    fun getClockSource(): SessionClock {
        return cachedClockSource ?: SessionClock().also { cachedClockSource = it }
    }

    fun getSessionStore(): SessionStore {
        return sessionStoreImpl ?: SessionStore().also { sessionStoreImpl = it }
    }

    /**
     * The return type is nullable, but this getter sets and returns a new ConfigFlags whenever the
     * field is empty.
     */
    fun getConfigFlags(): ConfigFlags? {
        return flags ?: run {
            val sdkConfig = ConfigFlags()
            flags = sdkConfig
            sdkConfig
        }
    }

    /**
     * Builds the TimelineHandler from the shared repository, screen tracker, recorder, gesture
     * batcher, capture listener, serializer and path tracker, and from the screenshot module's
     * rules and itemState.
     */
    fun getTimeline(): TimelineHandler {
        return syncManager ?: run {
            val timelineRepository = getTimelineRepository()
            val tracker = screenTracker ?: ScreenTracker(getTimelineRepository()).also { screenTracker = it }
            val eventRecorder = getEventRecorder()!!
            val videoApi = screenshotModule.occlusionRulesRepository
            val imageShortener = screenshotModule.itemState
            val errorReport = ErrorReport()
            val gestureBatcher = getGestureBatcher()!!
            val networkMonitor = sessionClockHolder.value
            // The logger is created once, under SessionManager.TAG, with the screen action
            // module's settings.
            if (actionLogger == null) {
                val configSet = screenActionModule.getSettings()
                actionLogger = Logger2(SessionManager.TAG, configSet)
            }
            val logger = actionLogger!!
            // This matches the block in getEventBuilder, so whichever getter runs first creates
            // the single serializer and ZoomState.
            if (timelineSerializer == null) {
                val sdkClock = getTimelineRepository()
                val configFlags = getConfigFlags()!!
                val serializerRecorder = getEventRecorder()!!
                if (touchRouter == null) touchRouter = ZoomState()
                timelineSerializer = TimelineSerializer(sdkClock, configFlags, serializerRecorder, touchRouter!!)
            }
            val serializer = timelineSerializer!!
            val pathTrackerValue = pathTracker ?: PathTracker(getTimelineRepository()).also { pathTracker = it }
            TimelineHandler(timelineRepository, tracker, eventRecorder, videoApi, imageShortener, errorReport, gestureBatcher, networkMonitor, logger, serializer, pathTrackerValue).also { syncManager = it }
        }
    }

    /**
     * One TimelineRepository serves every component, so trackers built from getTimelineRepository
     * share one timeline.
     */
    fun getTimelineRepository(): TimelineRepositoryApi {
        return cachedTimelineRepository ?: TimelineRepository().also { cachedTimelineRepository = it }
    }
}

/**
 * The session's event service: started with the session (a [ClockState], so starting it starts
 * the session clock), it holds the parts that build and record the session's events.
 */
class EventProcessor(
    val eventBuilder: EventBuilder,
    val timeline: TimelineRepositoryApi,
    val scheduler: UxConfigHolder,
    val screenTagManager: FragmentScreenTracker2?,
    val pathTracker: PathTracker,
    val gestureListener: GestureCaptureListener,
) : ClockState()

/** Sends the session's events from the timeline into the attached frame pipeline. */
interface EventPipeline

/**
 * The pipeline field is the container's shared reference, so it may hold null until
 * configurePipeline installs a context.
 */
class EventSender(
    val timeline: TimelineHandler,
    val sessionStore: SessionStore,
    val clock: ClockState,
    val pipeline: AtomicReference<PipelineContext?>,
) : EventPipeline

/** The session's lifecycle parts: its store, its stop and the trackers it resets. */
class SessionManager(
    val sessionStore: SessionStore,
    val application: Application,
    val stopCoordinator: SessionStopCoordinator,
    val scheduler: UxConfigHolder,
    val interactionTracker: InteractionTracker,
    val timeline: TimelineRepositoryApi,
    val pathTracker: PathTracker,
) {
    companion object {
        /**
         * getTimeline uses this as the tag of the Logger2 it creates.
         */
        const val TAG = "SessionManager"
    }
}

/** Logs the screen actions kept in [screenActions] under [tag]. */
class Logger2(val tag: String, val screenActions: GestureContentRepository)
