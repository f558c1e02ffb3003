/*
 * Turns screen-tag requests from manual calls, fragments, focus changes and activity visibility
 * into timeline screen events, or into a Skipped outcome with a reason. Each request is captured
 * with a weak activity reference, the current session epoch and a timestamp. It is then checked by
 * screenNameResolver. Requests blocked by an uninitialized SDK, an inactive session or missing
 * focus are queued in screenState and replayed by onSessionStart or onWindowFocusChanged. Allowed
 * requests resolve a name and are rejected if they repeat the last name tagged for the same
 * activity. Otherwise dispatchTag updates the screen action module, the transition tracker and the
 * timeline handler. Activities are keyed everywhere by System.identityHashCode, and onSessionEnd
 * saves the last activity and its name so the next onSessionStart can tag it again.
 */
package app.session

import android.app.Activity
import android.os.Build
import android.os.SystemClock
import app.util.AppContext
import app.util.PairFactory
import app.screenshot.core.ScreenshotManager
import screenaction.ScreenActionModule
import com.uxcam.datamodel.SessionSettings
import com.uxcam.internals.SkipReason
import com.uxcam.internals.TagMode
import com.uxcam.internals.TagSource
import java.lang.ref.WeakReference
import screenaction.ScreenActionBatch

/**
 * Screen Tagging Coordinator
 *
 * Coordinates screen-name tagging behaviour across manual, fragment and automatic
 * flows.
 */
internal class ScreenTaggingCoordinator(
    timelineHandler: CodecMarker,
    sessionRepository: SessionRepository,
    private val sdkEventLogger: ErrorReport,
    codecContext: CodecContextHolder?
) : EncoderTag {

    /**
     * Shared with the recording check. observers holds identity hashes of watched activities.
     * keyedObservers holds a Boolean per hash: the focus methods set it to the focus state, and
     * queuing for an inactive SDK or session sets it to true. owner weakly holds the most recently
     * seen activity, which onSessionEnd reads.
     */
    val activityTracker = ObserverRegistry()
    private val screenState = ScreenTaggingState()
    private val tagDecider = TagDecider()
    private val screenNameResolver = RecordingPermissionChecker(sessionRepository)
    internal val timelineDispatcher =
        TimelineDispatcher(timelineHandler, sdkEventLogger, codecContext)
    /**
     * Debug logging is on only when this system property parses as true; a missing property gives
     * null, and toBoolean on null yields false.
     */
    private val debugEnabled: Boolean = System.getProperty("uxcam.tag.debug").toBoolean()

    /**
     * Passed to the recording check as the initialization flag; set by onSessionStart and cleared
     * by onSessionEnd.
     */
    private var sessionActive: Boolean = false
    /**
     * Stamped on each new request and carried into the decision and the Success outcome; both
     * session callbacks overwrite it.
     */
    private var sessionEpoch: Long = 0L

    /**
     * Request a screen tag.
     */
    fun requestTag(
        activity: Activity,
        mode: TagMode,
        source: TagSource,
        providedName: String?
    ): SessionOutcome {
        // The activity is held weakly so a queued request does not keep it alive. The
        // elapsedRealtime timestamp later feeds the tag id, the entry delay and the latency.
        val request = ScreenTagRequest(
            WeakReference(activity),
            mode,
            source,
            providedName,
            sessionEpoch,
            SystemClock.elapsedRealtime()
        )
        return processRequest(request)
    }

    private fun processRequest(request: ScreenTagRequest): SessionOutcome {
        // A request whose activity has been collected, such as a queued one replayed late, is
        // skipped as CONFIGURATION_CHANGING.
        val activity = request.activityRef.get()
            ?: return Skipped(
                SkipReason.CONFIGURATION_CHANGING,
                "Activity reference lost"
            )

        // The result depends on the tracker and state passed in, so it reflects focus and pending
        // data recorded by the other methods of this class.
        val skipDecision = screenNameResolver.checkRecordingAllowed(
            activity = activity,
            request = request,
            tracker = activityTracker,
            stateStore = screenState,
            isUXCamInitialized = sessionActive
        )

        if (!skipDecision.allowed) {
            val reason = skipDecision.reason!!
            val activityId = System.identityHashCode(activity)
            when (reason) {
                SkipReason.SDK_NOT_INITIALIZED,
                SkipReason.SESSION_NOT_ACTIVE -> {
                    // Queue request and observe the activity for replay when conditions change.
                    screenState.addPendingRequest(request)
                    // Besides queuing, the activity is marked observed and its focus flag set to
                    // true, so the check can see it once the session starts.
                    activityTracker.observers.add(activityId)
                    activityTracker.owner = WeakReference(activity)
                    activityTracker.keyedObservers[activityId] = true
                    activityTracker.owner = WeakReference(activity)
                }

                // Only queued; onWindowFocusChanged replays it when this activity gains focus.
                SkipReason.ACTIVITY_WITHOUT_FOCUS -> {
                    screenState.addPendingRequest(request)
                }

                else -> {
                    // No-op: other skip reasons are terminal decisions for this request.
                }
            }
            // Even when skipped, a manual or fragment request keeps its non-blank name for this
            // activity. A later AUTO tag, such as the one issued on window focus, then uses that
            // name instead of the class name.
            if ((request.mode == TagMode.MANUAL || request.mode == TagMode.AUTO_FRAGMENT) &&
                !request.providedName.isNullOrBlank()
            ) {
                screenState.activityNames[activityId] = request.providedName!!
            }
            // Gives each reason a short text for the log and the Skipped details; any other reason
            // falls back to its enum name.
            val detail = when (reason) {
                SkipReason.SDK_NOT_INITIALIZED -> "SDK not initialized"
                SkipReason.ACTIVITY_NOT_RESUMED -> "Activity not resumed"
                SkipReason.SESSION_NOT_ACTIVE -> "Session inactive"
                SkipReason.ACTIVITY_WITHOUT_FOCUS -> "Activity lacks window focus"
                SkipReason.DUPLICATE_NAME_RECENT -> "Debounced"
                SkipReason.SESSION_EPOCH_MISMATCH -> "Session epoch mismatch"
                SkipReason.CONFIGURATION_CHANGING -> "Activity changing configurations"
                else -> "Skipped: $reason"
            }
            debugLog("Skip mode=${request.mode} reason=$reason detail=$detail")
            return Skipped(
                reason = reason,
                details = detail
            )
        }

        // Resolve the screen name: pending name, provided name, focused name, or the activity class.
        val activityId = System.identityHashCode(activity)
        // A name kept from an earlier skipped manual or fragment request wins; blank stored values
        // are treated as absent.
        var name: String? = screenState.activityNames[activityId]
        if (name.isNullOrBlank()) {
            name = null
        }
        var focusedName: String? = screenState.focusedNames[activityId]
        if (focusedName.isNullOrBlank()) {
            focusedName = null
        }
        // Reading the auto-tagging flag creates the shared SdkContainer on first use, and any
        // failure counts as enabled.
        val autoTaggingEnabled = try {
            if (SdkContainer.instance == null) {
                SdkContainer.instance =
                    SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            SdkContainer.instance!!
                .getConfigHolder()
                .getConfig()
                .isAutomaticScreenNameTaggingEnabled
        } catch (e: Exception) {
            true
        }
        // Example: an AUTO request with no kept or provided name uses the focused name from an
        // earlier manual tag. With no focused name and auto tagging off, it gets "unknown". A
        // MANUAL request with a blank provided name falls back to the activity's simple class
        // name.
        if (name == null) {
            name = if (!request.providedName.isNullOrBlank()) {
                request.providedName
            } else if (request.mode == TagMode.AUTO && focusedName != null) {
                focusedName
            } else if (request.mode == TagMode.AUTO && !autoTaggingEnabled) {
                "unknown"
            } else {
                activity.javaClass.simpleName
            }
        }
        // Every other source was checked with isNullOrBlank, so only the class-name fallback can
        // be empty after trimming; that case ends as BLANK_NAME.
        val trimmedName = name!!.trim()
        val resolvedName = if (trimmedName.isEmpty()) {
            null
        } else {
            ResolvedName(
                trimmedName,
                request.mode == TagMode.MANUAL,
                request.mode == TagMode.AUTO_FRAGMENT
            )
        } ?: return Skipped(
            SkipReason.BLANK_NAME,
            "Screen name is blank"
        )

        // Repeating the last name tagged for this activity is skipped: manual and fragment names
        // report DUPLICATE_NAME_RECENT, automatic ones DUPLICATE_ACTIVITY. The map is cleared on
        // session end and on activity destruction, so the name can be tagged again after those.
        val lastTaggedName = screenState.lastTaggedNames[activityId]
        if (lastTaggedName != null && lastTaggedName == resolvedName.name) {
            val reason = if (resolvedName.isManual || resolvedName.isFragment) {
                SkipReason.DUPLICATE_NAME_RECENT
            } else {
                SkipReason.DUPLICATE_ACTIVITY
            }
            debugLog(
                "Skipping duplicate name=${resolvedName.name} " +
                        "activityId=$activityId reason=$reason"
            )
            return Skipped(
                reason,
                "Screen already tagged for activityId=$activityId"
            )
        }

        // Dispatch the tag.
        val sdkStartTimestamp = request.timestampMs

        // Time since focusTimestamp, which resetForSessionEnd sets at session end, clamped at
        // zero. For example, a request at 5000 ms against 4200 gives 800, and a request before it
        // gives 0.
        val entryDelayMs = (request.timestampMs - screenState.focusTimestamp).coerceAtLeast(0L)

        val decision = ScreenTagDecision(
            resolvedName.name,
            activityId,
            request.epoch,
            resolvedName.isManual,
            resolvedName.isFragment,
            entryDelayMs
        )

        // Runs before markTagged, so dispatchTag still sees the previous decision as the prior
        // screen.
        dispatchTag(decision = decision, activity = activity)

        // The id joins the request timestamp and the activity hash, for example "5000_98765".
        // Latency counts from the request's creation, so a replayed request includes its time in
        // the queue.
        val tagId = "${sdkStartTimestamp}_${decision.activityId}"
        val dispatchLatencyMs = SystemClock.elapsedRealtime() - sdkStartTimestamp

        screenState.markTagged(decision)
        debugLog(
            "Tagged screen=${decision.screenName} mode=${request.mode} manual=${decision.isManual} fragment=${decision.isFragment}"
        )

        return Success(
            screenId = tagId,
            screenName = decision.screenName,
            epoch = decision.epoch,
            latencyMs = dispatchLatencyMs
        )
    }

    private fun dispatchTag(
        decision: ScreenTagDecision,
        activity: Activity
    ) {
        // Taken from the last recorded decision, before this one replaces it.
        val previousScreen = screenState.lastTagDecision?.screenName
        // Gestures and screen actions collected since the last tag are bundled for trackScreen;
        // the batch is null when both are empty or reading them fails.
        val actionBatch = try {
            val core = timelineDispatcher.timelineHandler as TimelineHandler
            val gestures = core.uxGestureListener.pendingGestures.toList()
            val actions = ScreenActionModule.getInstance().getSettings().getScreenActions().toList()
            if (gestures.isNotEmpty() || actions.isNotEmpty()) {
                ScreenActionBatch(gestures, actions)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        val actionModule = try {
            ScreenActionModule.getInstance()
        } catch (e: Exception) {
            null
        }
        if (actionModule != null) {
            try {
                // The opening trackScreen call passes false and the batch; the closing call at the
                // end passes true and no batch.
                actionModule.trackScreen(decision.screenName, previousScreen, null, false, actionBatch)
            } catch (e: Exception) {
            }
        }
        // The gestures and actions just batched are cleared, so the next tag starts from an empty
        // set.
        try {
            val actions = ScreenActionModule.getInstance().getSettings()
            actions.removeAll(actions.getScreenActions().toList())
            (timelineDispatcher.timelineHandler as TimelineHandler).uxGestureListener.pendingGestures.clear()
        } catch (e: Exception) {
        }

        val screen = Screen(decision.screenName, decision.isManual, isFragment = decision.isFragment)
        // host is non-null only when a codec context exists and its state holds a value; every
        // transition tracker call depends on it.
        val host = timelineDispatcher.codecContext?.let { it.context.state.get() }
        if (host != null) {
            try {
                // Opens the transition with false, using "unknown" when there is no prior screen;
                // the matching call after the timeline work passes true.
                ScreenshotManager.getInstance().screenTransitionTracker
                    .updateState(decision.screenName, previousScreen ?: "unknown", null, false, null)
            } catch (e: Exception) {
            }
        }
        // Backdates the screen start by sessionRelativeTimeMs, clamped at zero; for example, now
        // 10000 and 800 gives 9200.
        val screenStartMs = SystemClock.elapsedRealtime() - decision.sessionRelativeTimeMs.coerceAtLeast(0L)
        val appContext = AppContext.applicationContext()
        val transitionTimestamp: Long? = if (host != null) {
            try {
                ScreenshotManager.getInstance().screenTransitionTracker.getSnapshot().contextId
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        val timeline = timelineDispatcher.timelineHandler as TimelineHandler
        // All timeline work shares one catch. A failure prints the trace and sends an event
        // report, and the tracker and action-module calls below still run.
        try {
            if (!screen.name.isBlank()) {
                timeline.setScreenTag(screen.name)
                var skipScreenSetup = false
                // If the current screen name is on the ignore list, setup is skipped while touches
                // are pending; otherwise the tag becomes "unknown" and setup continues.
                for (excludedName in timeline.screenTagManager.screenTagRepository.stateHolder.ignoreList) {
                    if (excludedName != timeline.screenTagManager.currentScreenName) {
                        continue
                    }
                    // Excluded screens are skipped while events are queued, otherwise renamed.
                    if (timeline.timelineRepository.pendingTouches.isNotEmpty()) {
                        skipScreenSetup = true
                    } else {
                        timeline.setScreenTag("unknown")
                    }
                    break
                }
                if (!skipScreenSetup) {
                    // With no pending touches, stored gestures that lack a screen name take the
                    // current screen name.
                    if (timeline.timelineRepository.pendingTouches.isEmpty()) {
                        for (event in timeline.timelineRepository.timelineEvents.flatMap { it.gestures }) {
                            if (event != null) {
                                if (event.getScreenName().isEmpty()) {
                                    event.setScreenName(timeline.screenTagManager.currentScreenName!!)
                                }
                            }
                        }
                    }
                    timeline.registerGestureDetectors(appContext)
                    timeline.recordScreenEvent(screenStartMs, screen, transitionTimestamp)
                    val orientation: Int? = activity.resources?.configuration?.orientation
                    val recordedOrientation = timeline.orientationTracker.orientation()
                    // When the activity's orientation differs from the tracked one or cannot be
                    // read, and the tracker is not locked, the tracker is updated with any known
                    // value and a gesture is recorded.
                    if ((orientation == null || recordedOrientation != orientation) &&
                        !timeline.orientationTracker.isLocked()
                    ) {
                        if (orientation != null) {
                            timeline.orientationTracker.update(orientation)
                        }
                        timeline.uxGestureListener.recordTouchGesture(10, 0.0f, 0.0f)
                    }
                    // A screenshot is taken only when this session setting is on.
                    if (SessionSettings.screenshotOnScreenChange) {
                        timeline.screenshotManager.capture()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val report = sdkEventLogger.event("TimelineHandler::setupTimelineHandler()")
            report.put("reason", e.message)
            report.send(2)
        }

        if (host != null) {
            try {
                ScreenshotManager.getInstance().screenTransitionTracker
                    .updateState(screen.name, previousScreen, null, true, null)
            } catch (e: Exception) {
            }
        }
        try {
            // The snapshot's contextId is passed only when a host exists; otherwise null.
            val snapshot = host?.let { ScreenshotManager.getInstance().screenTransitionTracker.getSnapshot() }
            ScreenActionModule.getInstance()
                .trackScreen(decision.screenName, previousScreen, snapshot?.contextId, true, null)
        } catch (e: Exception) {
        }
    }

    fun onSessionStart(sessionEpoch: Long) {
        this.sessionEpoch = sessionEpoch
        sessionActive = true

        // The queue is copied and cleared before replay. Requests that processRequest queues again
        // are kept for later rather than revisited in this loop.
        val pending = screenState.pendingRequests.toList()
        screenState.pendingRequests.clear()

        pending.forEach { request ->
            processRequest(request)
        }

        // The activity saved at the last session end is marked observed, then tagged as AUTO with
        // its saved name.
        screenState.consumePendingFocus()?.let { (activityRef, screenName) ->
            val activity = activityRef.get()
            if (activity != null) {
                activityTracker.observers.add(System.identityHashCode(activity))
                activityTracker.owner = WeakReference(activity)
                // Replay the screen name that was pending for this activity.
                val name = screenName
                requestTag(
                    activity = activity,
                    mode = TagMode.AUTO,
                    source = TagSource.SERVICE_HANDLER,
                    providedName = name
                )
            }
        }
    }

    fun onSessionEnd(sessionEpoch: Long) {
        // The last activity and its last tagged name, or else its focused name, are read before
        // resetForSessionEnd clears them.
        val lastActivity = activityTracker.owner?.get() as Activity?
        val lastScreenName = lastActivity?.let {
            val id = System.identityHashCode(it)
            screenState.lastTaggedNames[id] ?: screenState.focusedNames[id]
        }
        // Reset per-session bookkeeping.
        screenNameResolver.activityStates.clear()
        activityTracker.observers.clear()
        activityTracker.keyedObservers.clear()
        activityTracker.owner = null
        sessionActive = false
        // Requests made between sessions carry this epoch.
        this.sessionEpoch = sessionEpoch
        screenState.resetForSessionEnd()
        if (lastActivity != null) {
            // Set after resetForSessionEnd, which would otherwise null it, so the next
            // onSessionStart can replay it.
            screenState.pendingFocus = PairFactory.create(WeakReference(lastActivity), lastScreenName)
        }
    }

    fun recordFocusState(activity: Activity) {
        val hasFocus = try {
            // On Q and later the activity's hasWindowFocus is used, earlier versions read the
            // decor view, and any exception counts as unfocused.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.hasWindowFocus()
            } else {
                activity.window?.decorView?.hasWindowFocus() ?: false
            }
        } catch (e: Exception) {
            false
        }
        activityTracker.keyedObservers[System.identityHashCode(activity)] = hasFocus
        activityTracker.owner = WeakReference(activity)
    }

    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        activityTracker.keyedObservers[System.identityHashCode(activity)] = hasFocus
        activityTracker.owner = WeakReference(activity)

        if (hasFocus) {
            val activityId = System.identityHashCode(activity)
            // Find pending requests for this activity and replay them
            val matching = screenState.replayPendingRequests(activityId)
            matching.forEach { request ->
                processRequest(request)
            }
        }

        // A name kept for this activity (a manual or fragment tag made before it resumed) is tagged
        // when its window gains focus, automatic tagging on or off.
        if (hasFocus) {
            val activityId = System.identityHashCode(activity)
            // If a name is pending for this activity, tag it now that it is visible.
            if (screenState.activityNames[activityId] != null) {
                requestTag(activity, TagMode.AUTO, TagSource.WINDOW_FOCUS, null)
            }
        }
    }

    fun onActivityDestroyed(activity: Activity) {
        val activityId = System.identityHashCode(activity)
        // Tagged, stored and focused names are cleared, so a reused identity hash starts clean.
        activityTracker.observers.remove(activityId)
        activityTracker.keyedObservers.remove(activityId)
        screenState.clearActivity(System.identityHashCode(activity))
    }

    fun onActivityVisible(activity: Activity, source: TagSource) {
        // Same lazy container setup as in processRequest; read failures count as enabled.
        val isEnabled = try {
            if (SdkContainer.instance == null) {
                SdkContainer.instance =
                    SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
            }
            SdkContainer.instance!!
                .getConfigHolder()
                .getConfig()
                .isAutomaticScreenNameTaggingEnabled
        } catch (e: Exception) {
            true // Default to true if check fails
        }

        // With auto tagging off, visibility tags nothing, so such AUTO requests never reach the
        // "unknown" fallback.
        if (!isEnabled) {
            return
        }

        // Exceptions from the whole tag path are reported through sdkEventLogger instead of being
        // thrown to the lifecycle caller.
        try {
            requestTag(
                activity = activity,
                mode = TagMode.AUTO,
                source = source,
                providedName = null
            )
        } catch (e: Exception) {
            val report = sdkEventLogger.event("ScreenTaggingCoordinator::triggerAutoTag()")
            report.put("reason", e.message)
            report.send(2)
        }
    }

    private fun debugLog(message: String) {
        if (debugEnabled) {
            // Printed to standard output only when the debug property is set.
            println("[ScreenTaggingCoordinator] $message")
        }
    }
}
