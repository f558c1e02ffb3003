/*
 * Keeps the screen timeline for a recorded session. recordScreenEvent appends a
 * ScreenTimelineEntry when the visible screen name changes, or renames a lone placeholder
 * "unknown" entry in place. updateScreenDuration later sets an entry's duration, matching by entry
 * id or by name. The class also attaches gesture detectors to the shared gesture listener and
 * routes rage-click batches into pending gestures. setScreenTag pushes a new name to the fragment
 * screen tracker. Coroutines launched here run on ioDispatcher, and the two timeline-mutating
 * methods are synchronized on the handler.
 */
package app.session

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import app.caller.CallerInfoFactory
import app.util.AppContext
import app.events.EventBuilder
import occlusion.OcclusionRulesRepository
import app.screenshot.core.ScreenshotManager
import app.viewstate.ItemState
import ui.components.GestureData
import com.uxcam.UXCam
import com.uxcam.datamodel.ScreenTimelineEntry
import com.uxcam.datamodel.UserEvent
import com.uxcam.internal.DefaultInternalApiFacade
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import screenaction.ScreenActionModule
import kotlin.coroutines.CoroutineContext

/**
 * The handler is its own CoroutineScope by delegating to a private scope on ioDispatcher, so a
 * bare launch inside it runs off the main thread by default.
 */
class TimelineHandler(
    val timelineRepository: TimelineRepositoryApi,
    private val screenTimelineStore: ScreenTracker,
    val screenTagManager: FragmentScreenTracker2,
    private val occlusionRepository: OcclusionRulesRepository,
    private val screenshotStateHolder: ItemState,
    private val sdkEventLogger: ErrorReport,
    private val rageClickDetector: SessionChunk,
    val uxGestureListener: GestureCaptureListener,
    private val screenActionTracker: Logger2,
    timelineDataJSONParser: TimelineSerializer,
    private val eventsValidatorAndSaver: Capability,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : CodecMarker, CoroutineScope {

    private val coroutineScope: CoroutineScope = CoroutineScope(ioDispatcher)

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Both detectors stay null until registerGestureDetectors succeeds; the scale detector also
     * stays null when the context is null.
     */
    @JvmField internal var gestureDetector: GestureDetector? = null
    @JvmField internal var scaleGestureDetector: ScaleGestureDetector? = null

    /** The screenshot taken on a screen change, when the session settings ask for one. */
    val screenshotManager = ScreenChangeCapture()

    /** Takes one frame of the current screen through the container's frame pipeline. */
    inner class ScreenChangeCapture {
        // Volatile because the IO coroutine writes this value while other threads may read it.
        @Volatile var lastFrame: FramePacket? = null

        fun capture() {
            // The capture is asynchronous, so lastFrame keeps its previous value until the
            // coroutine finishes. It becomes null if any link in the chain is null.
            launch { lastFrame = SdkContainer.getInstance().pipelineHolder.state.get()?.statsSource?.loadBitmap() }
        }
    }

    // Entry ids whose screen duration has already been recorded.
    private val trackedScreenIds = mutableSetOf<Long>()

    /**
     * Synchronized together with updateScreenDuration, so appends and duration updates to the
     * shared entry list never interleave.
     */
    @Synchronized
    fun recordScreenEvent(nowTimeInMs: Long, screen: Screen, entryId: Long?) {
        val screenInfo = ScreenTimelineEntry()

        screenInfo.tagger = screen.tagger
        screenInfo.isUserTagged = screen.isUserTagged
        screenInfo.entryId = entryId

        // On Flutter, the caller info label wins. If there is no label, the name is "/" when
        // automatic tagging is on or the config can't be read, and the tracker's current name
        // otherwise. On other platforms the current name is required, and the !! throws if it is
        // null.
        val screenTag: String = if (EventBuilder.platform == "flutter") {
            val autoTag = try {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(
                        ScreenshotManager.getInstance(),
                        ScreenActionModule.getInstance()
                    )
                }
                SdkContainer.instance!!.getConfigHolder().getConfig()
                    .isAutomaticScreenNameTaggingEnabled
            } catch (e: Exception) {
                // A failed config read is treated as automatic tagging enabled.
                true
            }

            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(
                    ScreenshotManager.getInstance(),
                    ScreenActionModule.getInstance()
                )
            }
            val sdkContainer = SdkContainer.instance!!
            if (sdkContainer.fileUploader == null) {
                sdkContainer.fileUploader = CallerInfoFactory.create()
            }
            // The cast throws if fileUploader holds any other type.
            val callerInfo = sdkContainer.fileUploader as DefaultInternalApiFacade
            callerInfo.label ?: if (autoTag) "/" else screenTagManager.currentScreenName!!
        } else {
            screenTagManager.currentScreenName!!
        }

        // A repeat of the last recorded name adds nothing, so consecutive screen events for one
        // screen collapse into one entry.
        if (screenTimelineStore.entries.isNotEmpty() && screenTimelineStore.entries
                .last().screenName == screenTag
        ) {
            return
        }

        val list: MutableList<ScreenTimelineEntry> = screenTimelineStore.entries

        val occlusionSettings = occlusionRepository.getOcclusion(screenTag)
        // A screen counts as occluded only when a rule exists, the repository reports it occluded,
        // and the rule is marked isWithoutGesture.
        val isScreenOccluded = occlusionSettings != null
                && occlusionRepository.isOccluded(screenTag)
                && occlusionSettings.isWithoutGesture

        // For example, if the list holds only "UnknownScreen" with zero duration and no gestures,
        // a new tag "Home" renames that entry instead of adding a second one. On Flutter, a first
        // gesture of type 10 counts as empty.
        if (list.size == 1) {
            val currentScreenEvent: ScreenTimelineEntry = list[0]
            if (currentScreenEvent.screenName.contains(
                    "unknown",
                    ignoreCase = true
                ) && screenTag != "unknown"
            ) {
                val isGestureEmpty =
                    if (EventBuilder.platform == "flutter" && currentScreenEvent.gestures.isNotEmpty())
                        currentScreenEvent.gestures[0].getType() == 10 else currentScreenEvent.gestures.isEmpty()

                if (currentScreenEvent.durationSeconds == 0.0f && isGestureEmpty) {
                    currentScreenEvent.screenName = screenTag
                    currentScreenEvent.isUserTagged = screenInfo.isUserTagged
                    currentScreenEvent.tagger = screenInfo.tagger
                    currentScreenEvent.isOccluded = isScreenOccluded
                    if (entryId != null) currentScreenEvent.entryId = entryId
                    return
                }
            }
        }

        // This skips the entry when the last name contains the app's last tagged name (ignoring
        // case); with nothing tagged, nothing is skipped.
        val lastTag = UXCam.screenState.lastTagDecision?.screenName
        if (lastTag != null && list.isNotEmpty()
            && list.last().screenName.contains(
                lastTag,
                ignoreCase = true
            )
        ) {
            return
        }

        screenInfo.screenName = screenTag
        screenInfo.isOccluded = isScreenOccluded
        // The first entry starts at 0; later entries start at AppContext's elapsed seconds for
        // nowTimeInMs.
        val elapsedSeconds = AppContext.elapsedSeconds(nowTimeInMs)
        val durationSeconds = if (list.isNotEmpty()) elapsedSeconds else 0.0f
        screenInfo.startTime = durationSeconds

        // The new entry's duration stays unset until updateScreenDuration finds it.
        screenTimelineStore.entries.add(screenInfo)
        LogHelper.tag(LogTag.tagFor(this))
    }

    /**
     * The rage-click anchor is set only once, but the detectors are rebuilt on every call. An
     * exception is logged and can leave the detectors null or half set.
     */
    fun registerGestureDetectors(context: Context?) {
        if (rageClickDetector.anchor == null) {
            rageClickDetector.anchor = TimelineGestureListener(this)
        }
        try {
            gestureDetector = GestureDetector(context, uxGestureListener)
            gestureDetector!!.setOnDoubleTapListener(uxGestureListener)
            scaleGestureDetector =
                if (context != null) ScaleGestureDetector(context, uxGestureListener) else null
        } catch (e: Exception) {
            LogHelper.tag("TimelineHandler")
                .logException(e, "Exception while registering GestureDetector")
        }
    }

    /**
     * The name is always stored. A screen is recorded only when the config flags are enabled and
     * tracking is on; the !! on getConfigFlags throws if the flags are null.
     */
    fun setScreenTag(screenTag: String) {
        screenTagManager.currentScreenName = screenTag

        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(
                ScreenshotManager.getInstance(),
                ScreenActionModule.getInstance()
            )
        }
        if (SdkContainer.instance!!.getConfigFlags()!!.enabled
            && screenTagManager.tracking
        ) {
            LogTag.tagFor(screenTagManager)
            try {
                // Tracking is turned off before recordScreen runs, so it stays off even if
                // recording throws.
                screenTagManager.tracking = false
                screenTagManager.recordScreen(
                    screenTagManager.currentFragmentManager,
                    screenTag
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun updateScreenDuration(screenName: String, entryId: Long, timeInMs: Long) {
        // Only process each entry id once.
        if (!trackedScreenIds.add(entryId)) return
        // The id is already marked as processed at this point, so if no entry matches now, a later
        // call with the same id is still ignored.
        val screenTimeline = screenTimelineStore.entries
        // First try exact entryId match
        var screen: ScreenTimelineEntry? = null
        // The search runs newest-first, so the most recent entry with this id wins.
        for (i in screenTimeline.indices.reversed()) {
            val entry = screenTimeline[i]
            if (entry.entryId != null && entry.entryId == entryId) {
                screen = entry
                break
            }
        }
        // Fallback: name-match entry that has no entryId
        if (screen == null) {
            for (i in screenTimeline.indices.reversed()) {
                val entry = screenTimeline[i]
                // A substring match is used, so "Home" matches an id-less entry named
                // "HomeFragment"; the newest such entry is chosen.
                if (entry.entryId == null && entry.screenName.contains(screenName, ignoreCase = true)) {
                    screen = entry
                    break
                }
            }
        }
        if (screen != null) {
            // Milliseconds become seconds, so 2500 becomes 2.5, and negative times become 0.
            val newDuration =
                (timeInMs / 1000.0f).coerceAtLeast(0.0f)
            // Set the duration when none is recorded yet, otherwise keep the shorter one.
            if (screen.durationSeconds == 0.0f || screen.durationSeconds > newDuration) {
                screen.durationSeconds = newDuration
            }
            // Setting the id removes this entry from the name fallback on later calls.
            screen.entryId = entryId
        }
    }

    // The orientation last recorded on this timeline, read by the screen tagger.
    val orientationTracker = OrientationTracker()

}

/** The timeline's listener on the rage-click detector: a closed batch becomes one internal event at its first tap. */
class TimelineGestureListener(val timelineHandler: TimelineHandler) : GestureBatchHandler {
    /**
     * An empty batch is ignored. Otherwise one event is added, stamped with the first tap's time
     * and the current screen name, with "taps" set to the batch size (four taps give 4).
     */
    override fun onBatch(gestures: ArrayList<GestureData>) {
        val first = gestures.firstOrNull() ?: return
        timelineHandler.timelineRepository.pendingGestures.add(
            UserEvent("rage_click", first.getTime(), timelineHandler.screenTagManager.currentScreenName, true, mapOf("taps" to gestures.size))
        )
    }
}
