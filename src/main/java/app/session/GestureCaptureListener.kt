/*
 * Records touch gestures from Android gesture detector callbacks into the current session's screen
 * timeline. Detector callbacks pass a numeric type and raw screen coordinates to
 * recordTouchGesture, which checks the session and builds a GestureData. enqueueGesture then
 * stamps offset and orientation, and either buffers scroll points (type 12) in pendingGestures or
 * hands the gesture to processGesture. processGesture attaches it to a timeline entry through
 * addGestureToSession, which feeds the batcher, starts target lookup via dispatchGesture and
 * reports to analytics. Lookup results return through a GestureCallback into applyComposeState,
 * which sets compose info and the responsive flag; flushPendingGestures and flushBatcher empty the
 * shared buffers.
 */
package app.session

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.caller.CallerInfoFactory
import app.util.AppContext
import app.service.ClockState
import app.events.EventBuilder
import app.gesture.GestureCallback
import app.gesture.GestureEventSink
import app.screenshot.core.ScreenshotManager
import tracking.ComposeViewScanner
import touchstate.TouchState
import app.util.ReflectionCache
import com.uxcam.datamodel.ScreenTimelineEntry
import com.uxcam.datamodel.SdkSettings
import com.uxcam.screenshot.ai.ScreenshotFallbackAITextOcclusionEngine
import com.uxcam.screenshot.viewocclusion.OcclusionRoot
import com.uxcam.screenshot.viewocclusion.Source
import screenaction.ScreenActionModule
import ui.components.ComposeGestureInfo
import ui.components.GestureData
import ui.components.GestureTarget
import ui.components.GestureTypeUtil
import com.uxcam.screenshot.viewocclusion.RegistryEntry
import ui.components.GestureViewRecord
import ui.components.ViewGestureData
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Serves as both the tap/fling/scroll detector listener and a scale listener. eventSink receives
 * resolved targets in dispatchGesture, viewScanner supplies window roots and cached roots, and
 * batcher groups nearby single and double taps in addGestureToSession.
 */
class GestureCaptureListener(
    val eventSink: GestureEventSink,
    val viewScanner: TagManager,
    val batcher: SessionChunk
) : GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener,
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    companion object {
        const val TAG = "x8"

        /**
         * Builds one ViewGestureData for each occlusion the registry reports in the window of each
         * root. Each entry records whether its source is MANUAL, its blockGestures flag and the
         * gesture's screen name. Roots that are null or have no view are skipped. Entries are not
         * de-duplicated across roots.
         */
        @JvmStatic
        fun collectOcclusionViews(
            roots: List<GestureViewRecord>,
            gestureData: GestureData
        ): ArrayList<ViewGestureData> {
            val occlusions = ArrayList<ViewGestureData>()

            val occlusionRegistry =
                ScreenshotManager.getInstance().viewOcclusionManager

            val screenName = gestureData.getScreenName()

            for (root in roots) {
                if (root == null || root.view == null) {
                    continue
                }

                // getRootView returns the top view of the window holding root.view, so the
                // registry scans that whole window rather than only the subtree.
                for (candidate in occlusionRegistry.collectOcclusions(
                    OcclusionRoot(root.view.getRootView())
                ) as Set<RegistryEntry>) {
                    val view = candidate.view

                    val occlusionData =
                        ViewGestureData(
                            candidate.source == Source.MANUAL
                        )

                    // The view is held weakly, so readers must handle get() returning null, as
                    // processGesture does before measuring it.
                    occlusionData.setViewReference(WeakReference(view))
                    occlusionData.setBlockGestures(candidate.blockGestures)
                    occlusionData.setText(screenName)

                    occlusions.add(occlusionData)
                }
            }

            return occlusions
        }

        /**
         * Creates the runtime's fileUploader on first use and passes the result of its
         * getCallback() to the callback. dispatchGesture uses this as its only path on the flutter
         * platform.
         */
        @JvmStatic
        fun runWithInternalApi(callback: GestureCallback) {
            val runtime = SdkContainer.getInstance()

            if (runtime.fileUploader == null) {
                runtime.fileUploader = CallerInfoFactory.create()
            }

            val internalApi = runtime.fileUploader!!
            callback.onResult(internalApi.getCallback())
        }
    }

    /**
     * Holds the type 12 points that onScroll produces for one swipe. enqueueGesture fills it, and
     * it is emptied by flushPendingGestures or by a fling merge. The synchronizedList wrapper
     * locks each single call; a check followed by an index read is two separate calls.
     */
    val pendingGestures: MutableList<GestureData> =
        Collections.synchronizedList(ArrayList())

    init {
        val sizeConfig = SdkSettings.sizeConfig
        val first = sizeConfig[0]
        val second = sizeConfig[1]
        AppContext.dpToPx(sizeConfig[2], AppContext.getAppContext())
    }

    /**
     * Turns the buffered scroll points into one type 11 gesture: the first point is copied, given
     * a snapshot of every point as sub-gestures, merged and processed. The snapshot is taken
     * before clear() so the merged gesture keeps its points. An empty buffer does nothing.
     */
    fun flushPendingGestures() {
        if (pendingGestures.isNotEmpty()) {
            val mergedGesture = pendingGestures[0].copy()
            mergedGesture.setType(11)
            mergedGesture.setSubGestures(ArrayList(pendingGestures))
            mergedGesture.mergeSubGestures()
            processGesture(mergedGesture)
            pendingGestures.clear()
        }
    }

    /**
     * Entry point for every detector callback. The gesture is dropped, with a log, when there is
     * no session, the session is not recording, its state is anything but 5, or it is paused. It
     * is also dropped when the screen's occlusion rule is isWithoutGesture, or when
     * session.started is true.
     */
    fun recordTouchGesture(type: Int, x: Float, y: Float) {
        try {
            // Each read of SdkContainer.instance in this class first creates the container if it
            // is missing, building it from the ScreenshotManager and ScreenActionModule instances.
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(
                    ScreenshotManager.getInstance(),
                    ScreenActionModule.getInstance()
                )
            }
            val runtime = SdkContainer.instance!!
            val session = runtime.getSessionStore()
            if (session == null) {
                LogHelper.tag("GestureCaptureGatekeeper")
                return
            }

            if (!session.recording) {
                LogHelper.tag("GestureCaptureGatekeeper")
                return
            }

            if (session.state != 5 || session.isPaused) {
                LogHelper.tag("GestureCaptureGatekeeper")
                return
            }

            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(
                    ScreenshotManager.getInstance(),
                    ScreenActionModule.getInstance()
                )
            }
            val runtime2 = SdkContainer.instance!!
            val currentScreen = runtime2.getEventRecorder()!!.currentScreenName
            // A null or empty screen name becomes "unknown", so the occlusion lookup always gets a
            // key.
            val screenName =
                if (currentScreen == null || currentScreen.isEmpty()) "unknown" else currentScreen

            val textOcclusion =
                ScreenshotManager.getInstance().occlusionRulesRepository.getOcclusion(screenName)

            if (textOcclusion != null && textOcclusion.isWithoutGesture) {
                return
            }

            if (session.started) {
                LogHelper.tag(TAG)
                return
            }

            // Start and end coordinates are both set to the single touch point, truncated toward
            // zero; for example, 120.9 becomes 120. The time is elapsed since
            // ClockState.sessionStart, and wall-clock millis are stored alongside it.
            val event = GestureData(
                type,
                AppContext.elapsedSince(ClockState.sessionStart),
                x.toInt(),
                y.toInt(),
                x.toInt(),
                y.toInt(),
                System.currentTimeMillis()
            )

            enqueueGesture(event)
        } catch (th: Exception) {
            // Any exception is logged here and the gesture is lost; callers never see the error.
            LogHelper.tag(TAG).error(th)
        }
    }

    /**
     * Resolves the view behind a gesture and reports it through callback. The callback can fire
     * twice: once from eventSink.handleGesture when touched views exist, and once from
     * ReflectionCache.findComposeTarget when any window root exists. It can also never fire.
     */
    fun dispatchGesture(
        occluded: ArrayList<GestureTarget>,
        event: GestureData,
        callback: GestureCallback
    ) {
        // On flutter, no views are inspected here: after 200 ms on the main thread, the callback
        // receives the internal API's result.
        if (EventBuilder.platform == "flutter") {
            Handler(Looper.getMainLooper()).postDelayed(
                { runWithInternalApi(callback) },
                200L
            )
            return
        }

        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(
                ScreenshotManager.getInstance(),
                ScreenActionModule.getInstance()
            )
        }
        val runtime = SdkContainer.instance!!
        val currentScreen = runtime.getEventRecorder()!!.currentScreenName
        val screenName =
            if (currentScreen == null || currentScreen.isEmpty()) "unknown" else currentScreen

        // The activity may be null; it is passed as-is to collectWindowRoots.
        val activity =
            AppContext.getCurrentActivity() as Activity?

        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(
                ScreenshotManager.getInstance(),
                ScreenActionModule.getInstance()
            )
        }
        val runtime2 = SdkContainer.instance!!
        // Without an activity tracker, the method returns before any lookup, so the callback is
        // never called.
        val activityTracker =
            runtime2.getSessionStore().activityTracker ?: return

        val trackedRoots =
            viewScanner.collectWindowRoots(
                activity,
                activityTracker,
                AppContext.getAppContext().resources.displayMetrics.widthPixels
            )

        // Clamped at 0 so an empty list still yields a valid number; every index use below is
        // guarded by isNotEmpty.
        val lastIndex =
            Math.max(trackedRoots.size - 1, 0)

        if (occluded.isNotEmpty()) {
            var preferredGestureView: GestureTarget? = null

            // The first clickable touched view wins, and the first view is used when none is
            // clickable. For touched views [text, button, image] where only the button is
            // clickable, the button is chosen.
            for (target in occluded) {
                if (target.isClickable()) {
                    preferredGestureView = target
                    break
                }
            }

            if (preferredGestureView == null) {
                preferredGestureView = occluded.firstOrNull()
            }

            if (preferredGestureView == null) {
                return
            }

            val targetView =
                preferredGestureView.getViewReference().get() as View?

            // React Native's debug trace overlay sits on top; skip it in favour of the next view
            val traceOverlaySelected =
                if (targetView is ViewGroup &&
                    targetView.getChildCount() > 0
                ) {
                    // Only the class name of the first child is compared; deeper children are not
                    // inspected.
                    targetView.getChildAt(0)
                        .javaClass
                        .name
                        .contains(
                            "com.facebook.react.views.traceupdateoverlay.TraceUpdateOverlay"
                        )
                } else {
                    false
                }

            val effectiveTarget =
                if (traceOverlaySelected) {
                    // Takes index 1 of the touched list, not the entry after the preferred view.
                    // If the list has only one view, the preferred view is kept.
                    occluded.getOrNull(1) ?: preferredGestureView
                } else {
                    preferredGestureView
                }

            val policy =
                ScreenshotManager.getInstance()
                    .itemState

            // Occlusions are gathered from all tracked roots and handed to the sink together with
            // the chosen target.
            val occludedGestureViews =
                collectOcclusionViews(
                    trackedRoots,
                    event
                )

            eventSink.handleGesture(
                AppContext.elapsedSince(ClockState.sessionStart),
                effectiveTarget,
                occludedGestureViews,
                event,
                trackedRoots,
                policy.isVisible()
            ) { gestureInfo -> callback.onResult(gestureInfo) }

            // The last flag is true only when the topmost root's layout type is TYPE_APPLICATION
            // and there is more than one root.
            if (trackedRoots.isNotEmpty()) {
                ReflectionCache.findComposeTarget(
                    screenName,
                    trackedRoots[lastIndex],
                    event,
                    trackedRoots[trackedRoots.size - 1].params.type == WindowManager.LayoutParams.TYPE_APPLICATION &&
                            trackedRoots.size > 1
                ) { info -> callback.onResult(info) }
            }

            return
        }

        // With no touched views, only the compose lookup on the last root runs; with no roots
        // either, the callback never fires.
        if (trackedRoots.isNotEmpty()) {
            ReflectionCache.findComposeTarget(
                screenName,
                trackedRoots[lastIndex],
                event,
                trackedRoots[trackedRoots.size - 1].params.type == WindowManager.LayoutParams.TYPE_APPLICATION &&
                        trackedRoots.size > 1
            ) { gestureInfo -> callback.onResult(gestureInfo) }
        }
    }

    /**
     * Places a finished gesture on the screen timeline. A gesture is silently discarded when the
     * timeline offset is negative, a timeline is required and the type is not 10.
     */
    fun processGesture(event: GestureData) {
        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(
                ScreenshotManager.getInstance(),
                ScreenActionModule.getInstance()
            )
        }
        val runtime = SdkContainer.instance!!
        val timeOffset = runtime.getTimelineRepository().timeOffset

        if (timeOffset >= 0.0f ||
            !SdkSettings.timelineRequired ||
            event.getType() == 10
        ) {
            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(
                    ScreenshotManager.getInstance(),
                    ScreenActionModule.getInstance()
                )
            }
            val runtime2 = SdkContainer.instance!!
            val currentScreen = runtime2.getEventRecorder()!!.currentScreenName

            // Without a current screen name the gesture cannot be attributed, so it is dropped
            // after logging.
            if (currentScreen == null || currentScreen.isEmpty()) {
                LogHelper.tag(TAG)
                return
            }

            event.setScreenName(currentScreen)

            // Type 10 skips the blocking-view hit test; all other types are tested against views
            // that block gestures.
            if (event.getType() != 10) {
                val rawX = event.getRawX()
                val rawY = event.getRawY()

                try {
                    val activity =
                        AppContext.getCurrentActivity() as Activity?

                    if (activity != null) {
                        if (SdkContainer.instance == null) {
                            SdkContainer.instance = SdkContainer(
                                ScreenshotManager.getInstance(),
                                ScreenActionModule.getInstance()
                            )
                        }
                        val runtime3 = SdkContainer.instance!!
                        val activityTracker =
                            runtime3.getSessionStore().activityTracker

                        if (activityTracker != null) {
                            val roots =
                                viewScanner.collectWindowRoots(
                                    activity,
                                    activityTracker,
                                    AppContext.getAppContext().resources.displayMetrics.widthPixels
                                )

                            if (roots != null && roots.isNotEmpty()) {
                                // Gestures inside views that block gestures are dropped
                                for (target in collectOcclusionViews(roots, event)) {
                                    if (target.isBlockGestures()) {
                                        val targetView =
                                            target.getViewReference().get() as View?

                                        if (targetView != null &&
                                            targetView.isShown
                                        ) {
                                            val location = IntArray(2)

                                            targetView.getLocationOnScreen(location)

                                            val left = location[0]
                                            val top = location[1]
                                            val right =
                                                left + targetView.width
                                            val bottom =
                                                top + targetView.height

                                            // Edges are inclusive. For a view at (0,200) sized
                                            // 100x50, the covered range is x 0..100 and y
                                            // 200..250, so a touch at raw (100,250) is dropped.
                                            if (rawX >= left &&
                                                rawX <= right &&
                                                rawY >= top &&
                                                rawY <= bottom
                                            ) {
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // If the hit test throws, the failure is logged and the gesture continues to
                    // the timeline.
                    LogHelper.tag(TAG)
                }
            }

            if (SdkContainer.instance == null) {
                SdkContainer.instance = SdkContainer(
                    ScreenshotManager.getInstance(),
                    ScreenActionModule.getInstance()
                )
            }
            val runtime4 = SdkContainer.instance!!
            val timelineEvents =
                runtime4.getTimelineRepository().timelineEvents

            // The timeline must hold at least one entry here, because size-1 is indexed directly.
            val lastScreenTimelineEntry =
                timelineEvents[timelineEvents.size - 1]

            val gestureDelta =
                event.getTime() - lastScreenTimelineEntry.startTime

            // A gesture within the first second of a screen belongs to the previous screen
            if (gestureDelta < 1.0f &&
                event.getType() != 10
            ) {
                val indexOfLastScreenEvent =
                    timelineEvents.indexOf(lastScreenTimelineEntry) - 1

                if (indexOfLastScreenEvent >= 0) {
                    // Worked case: the latest entry starts at 12.0 and the gesture is at 12.4, so
                    // the delta is 0.4. The time is rewritten to 12.0 and the gesture goes to the
                    // entry before. A negative delta also takes this branch. When the latest entry
                    // is the only one, the index is -1 and the gesture is dropped.
                    event.setTime(
                        event.getTime() - gestureDelta
                    )

                    if (SdkContainer.instance == null) {
                        SdkContainer.instance = SdkContainer(
                            ScreenshotManager.getInstance(),
                            ScreenActionModule.getInstance()
                        )
                    }
                    val runtime5 = SdkContainer.instance!!

                    addGestureToSession(
                        event,
                        runtime5.getTimelineRepository()
                            .timelineEvents[indexOfLastScreenEvent]
                    )
                }
            } else {
                addGestureToSession(
                    event,
                    lastScreenTimelineEntry
                )
            }
        }
    }

    /**
     * Stores the gesture on its screen, updates the tap batcher, starts target lookup and reports
     * to analytics, in that order.
     */
    fun addGestureToSession(
        gestureData: GestureData,
        currentScreen: ScreenTimelineEntry
    ) {
        val hasOcclusion =
            ScreenshotManager.getInstance()
                .occlusionRulesRepository
                .hasOcclusion(currentScreen.screenName)

        val occlusion =
            ScreenshotManager.getInstance()
                .occlusionRulesRepository
                .getOcclusion(currentScreen.screenName)

        val textEngine =
            ScreenshotManager.getInstance()
                .aiTextOcclusionEngine

        var fallbackEngine = false

        // isInstance is checked on the class literal. If that class cannot be linked at runtime,
        // the catches leave fallbackEngine false.
        if (textEngine != null) {
            try {
                fallbackEngine =
                    ScreenshotFallbackAITextOcclusionEngine::class.java
                        .isInstance(textEngine)
            } catch (e: ClassNotFoundException) {
                LogHelper.rootTree
            } catch (e: LinkageError) {
                LogHelper.rootTree
            }
        }

        // The gesture is stored unless the screen has a rule marked isWithoutGesture and the
        // engine is not the fallback one.
        if (!hasOcclusion ||
            occlusion == null ||
            !occlusion.isWithoutGesture ||
            fallbackEngine
        ) {
            currentScreen.gestures.add(gestureData)
        }

        // Only types 0 and 1 reach the batcher; a batch continues while each tap stays close, in
        // space and time, to the previous one.
        if (gestureData.getType() == 0 ||
            gestureData.getType() == 1
        ) {
            if (batcher.items.isEmpty()) {
                batcher.add(gestureData)
            } else {
                val lastGestureData =
                    batcher.items[batcher.items.size - 1]

                val deltaX =
                    gestureData.getPointX() - lastGestureData.getPointX()

                val deltaY =
                    gestureData.getPointY() - lastGestureData.getPointY()

                val batchDistance =
                    Math.sqrt((deltaY * deltaY + deltaX * deltaX).toDouble()).toFloat()

                val batchDuration =
                    gestureData.getTime() - lastGestureData.getTime()

                // Worked case: the last item is type 0 at (100,100) and the new tap is at
                // (103,104), so the distance is 5. It joins when capacity is at least 5 and the
                // time gap is at most ratio. After a type 1 item, both limits double.
                val canAddToBatch =
                    (lastGestureData.getType() == 0 &&
                            batchDistance <= batcher.capacity &&
                            batchDuration <= batcher.ratio) ||
                            (lastGestureData.getType() == 1 &&
                                    batchDistance <=
                                    batcher.capacity * 2 &&
                                    batchDuration <=
                                    batcher.ratio * 2)

                if (canAddToBatch) {
                    batcher.add(gestureData)
                } else {
                    // A batch that ends is delivered to anchor only once score has reached
                    // batcher.type. The batch is then restarted with the current gesture, so the
                    // new tap is never lost.
                    if (batcher.score >= batcher.type) {
                        val listener = batcher.anchor
                        if (listener != null) {
                            (listener as GestureBatchHandler).onBatch(batcher.items)
                        }
                    }
                    batcher.items = ArrayList()
                    batcher.score = 0
                    batcher.add(gestureData)
                }
            }
        }

        val requestBodyOcclusions =
            TouchState.getTouchedViews()

        // Target lookup needs no rule for the screen, or the fallback engine. A screen whose rule
        // lacks isWithoutGesture still stores the gesture, but skips the lookup.
        if (!hasOcclusion ||
            occlusion == null ||
            fallbackEngine
        ) {
            dispatchGesture(
                requestBodyOcclusions,
                gestureData,
                GestureCallback { gestureInfo ->
                    applyComposeState(
                        gestureData,
                        currentScreen,
                        gestureInfo
                    )
                }
            )
        }

        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(
                ScreenshotManager.getInstance(),
                ScreenActionModule.getInstance()
            )
        }
        val runtime = SdkContainer.instance!!
        // Analytics receives every gesture that reaches this point, whether or not it was stored
        // on the screen.
        runtime.screenActionModule.getAnalytics()
            .onGestureData(gestureData)
    }

    /**
     * Callback target of dispatchGesture; it may run more than once for one gesture, and each run
     * overwrites the compose info and can change the responsive flag.
     */
    fun applyComposeState(
        gestureData: GestureData,
        currentScreen: ScreenTimelineEntry,
        gestureInfo: ComposeGestureInfo?
    ) {
        if (gestureInfo != null) {
            val composeLog = LogHelper.tag("compose")
            gestureInfo.getName()
            gestureInfo.getTag()
        }

        val settings = SdkSettings.verbose

        // Type 10, or disabled target capture, marks the gesture responsive with no compose info.
        // A null gestureInfo otherwise leaves the gesture unchanged.
        if (gestureData.getType() == 10 ||
            !SdkSettings.captureTargets
        ) {
            gestureData.setResponsive(true)
        } else if (gestureInfo != null) {
            gestureData.setComposeInfo(gestureInfo)

            if (gestureData.getType() == 0 ||
                gestureData.getType() == 1 ||
                gestureData.getType() == 6
            ) {
                // On flutter, a tap or long press keeps its current responsive value.
                if (gestureInfo.target != null &&
                    EventBuilder.platform != "flutter"
                ) {
                    gestureData.setResponsive(
                        gestureInfo.target!!.isClickable()
                    )
                }
            } else if (gestureInfo.target != null &&
                (gestureData.isSwipe() ||
                        gestureData.getType() == 11)
            ) {
                gestureData.setComposeInfo(gestureInfo)

                val composeGestureInfoEntry =
                    gestureInfo.target!!

                val isHorizontalScroll =
                    composeGestureInfoEntry.supportsSwipeUp()

                val isVerticalNestedScroll =
                    composeGestureInfoEntry.supportsSwipeDown()

                val isVerticalScroll =
                    composeGestureInfoEntry.supportsSwipeRight()

                val isHorizontalNestedScroll =
                    composeGestureInfoEntry.supportsSwipeLeft()

                // Pairing is by the supports* call: type 2 uses supportsSwipeUp, 3
                // supportsSwipeDown, 4 supportsSwipeLeft and 5 supportsSwipeRight. Type 11 is
                // always responsive once a target exists.
                if (gestureData.getType() == 2 &&
                    isHorizontalScroll
                ) {
                    gestureData.setResponsive(true)
                } else if (gestureData.getType() == 3 &&
                    isVerticalNestedScroll
                ) {
                    gestureData.setResponsive(true)
                } else if (gestureData.getType() == 4 &&
                    isHorizontalNestedScroll
                ) {
                    gestureData.setResponsive(true)
                } else if (gestureData.getType() == 5 &&
                    isVerticalScroll
                ) {
                    gestureData.setResponsive(true)
                } else if (gestureData.getType() == 11) {
                    gestureData.setResponsive(true)
                }
            }

            // This pairs with enqueueGesture, which processes a merged type 11 gesture right
            // before its end swipe. The merged one is then second to last in the screen's list,
            // and it loses its compose info and copies this swipe's responsive flag.
            if (gestureData.isSwipe()) {
                val timelineEvents =
                    currentScreen.gestures

                if (timelineEvents != null && timelineEvents.size > 1) {
                    val lastGestureInTimeline =
                        timelineEvents[
                                timelineEvents.size - 2
                        ]

                    if (lastGestureInTimeline.getType() == 11) {
                        lastGestureInTimeline.setComposeInfo(null)
                        lastGestureInTimeline.setResponsive(
                            gestureData.isResponsive()
                        )
                    }
                }
            }

            gestureData.toString()

            try {
                val screenActionLog =
                    LogHelper.tag("screenAction")

                val type = gestureData.getType()
                GestureTypeUtil.nameOf(type)
                gestureData.isResponsive()
                gestureData.getRawX()
                gestureData.getRawY()
                gestureData.getTime()
                gestureData.getComposeInfo().getName()
                gestureData.getComposeInfo().rect
                gestureData.getDetail()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Ends all pending work: buffered scroll points are processed first, then the current tap
     * batch is delivered if its score qualifies, and the batcher is reset.
     */
    fun flushBatcher() {
        flushPendingGestures()
        if (batcher.score >= batcher.type) {
            val listener = batcher.anchor
            if (listener != null) {
                (listener as GestureBatchHandler).onBatch(batcher.items)
            }
        }
        batcher.items = ArrayList()
        batcher.score = 0
    }

    /**
     * Stamps the offset and orientation, then routes the gesture: scroll points are buffered, a
     * fling closes a buffered scroll, and anything else first flushes the buffer.
     */
    fun enqueueGesture(
        gestureData: GestureData
    ) {
        val viewport =
            ScreenshotManager.getInstance()
                .itemState

        // The offset and length come from the screenshot manager's itemState at enqueue time.
        gestureData.setOffset(
            viewport.getOffset(),
            viewport.getLength()
        )

        val windowManager =
            AppContext.getAppContext()
                .getSystemService(
                    Context.WINDOW_SERVICE
                ) as WindowManager

        val rotation =
            windowManager.getDefaultDisplay().rotation

        val configOrientation =
            AppContext.getOrientation(
                AppContext.getAppContext()
            )

        // Combine configured orientation and display rotation into the recorded orientation code
        val orientationDouble =
            when (configOrientation) {
                // For example, a portrait configuration at ROTATION_0 records 1, and a landscape
                // one at ROTATION_90 records 3. Any other configuration or rotation records -1.
                Configuration.ORIENTATION_PORTRAIT ->
                    when (rotation) {
                        Surface.ROTATION_0 -> 1
                        Surface.ROTATION_90 -> 0
                        Surface.ROTATION_180 -> 3
                        Surface.ROTATION_270 -> 2
                        else -> -1
                    }

                Configuration.ORIENTATION_LANDSCAPE ->
                    when (rotation) {
                        Surface.ROTATION_0 -> 0
                        Surface.ROTATION_90 -> 3
                        Surface.ROTATION_180 -> 2
                        Surface.ROTATION_270 -> 1
                        else -> -1
                    }

                else -> -1
            }

        gestureData.setOrientation(orientationDouble)

        // Scroll points wait in the buffer and are not processed on their own.
        if (gestureData.getType() == 12) {
            pendingGestures.add(gestureData)
        } else {
            var hasMerged = false

            // Worked case: scroll points A, B and C are buffered, then an upward fling (type 2)
            // arrives. A type 11 gesture copied from A, with sub-gestures [A,B,C], is processed.
            // Then a copy of C retyped to 2 is processed, and the buffer is cleared.
            if (pendingGestures.isNotEmpty() &&
                (gestureData.getType() == 2 ||
                        gestureData.getType() == 3 ||
                        gestureData.getType() == 4 ||
                        gestureData.getType() == 5)
            ) {
                hasMerged = true

                val mergedGesture =
                    pendingGestures[0].copy()

                mergedGesture.setSubGestures(
                    ArrayList(pendingGestures)
                )

                mergedGesture.mergeSubGestures()

                mergedGesture.setType(11)

                processGesture(mergedGesture)

                // The end gesture takes C's position and time; the fling event's own data is not
                // processed, because hasMerged stays true.
                val endGesture =
                    pendingGestures[
                            pendingGestures.size - 1
                    ].copy()

                endGesture.setType(
                    gestureData.getType()
                )

                processGesture(endGesture)

                pendingGestures.clear()
            } else {
                // Any other type first turns buffered scroll points into a type 11 gesture, so the
                // buffer is processed before the new gesture.
                flushPendingGestures()
            }

            gestureData.getType()
            LogHelper.rootTree

            if (!hasMerged) {
                processGesture(gestureData)
            }
        }
    }

    /**
     * Records type 1 at raw screen coordinates; returning false reports the event as not consumed.
     */
    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        recordTouchGesture(
            1,
            motionEvent.rawX,
            motionEvent.rawY
        )
        return false
    }

    override fun onDoubleTapEvent(motionEvent: MotionEvent): Boolean {
        return false
    }

    /**
     * A new down ends any scroll sequence still buffered, so points from separate drags are never
     * merged together.
     */
    override fun onDown(motionEvent: MotionEvent?): Boolean {
        if (motionEvent != null) {
            flushPendingGestures()
        }

        if (SdkSettings.captureTargets) {
            // With target capture on, compose views are scanned under the cached roots, or under
            // none if there are no cached roots yet.
            ComposeViewScanner(
                EventBuilder.platform,
                viewScanner.cachedRoots ?: emptyList()
            ).scan()
        }

        return false
    }

    /**
     * Converts a fling into one of four swipe types from its angle, recorded at the position where
     * the fling ends.
     */
    override fun onFling(
        motionEvent: MotionEvent?,
        motionEvent2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (motionEvent != null && motionEvent2 != null) {
            val downX = motionEvent.rawX
            val downY = motionEvent.rawY
            val upX = motionEvent2.rawX
            val upY = motionEvent2.rawY

            // Angle of the fling in degrees, 0..360, counter-clockwise from the right
            val flingAngle =
                ((Math.atan2(
                    (downY - upY).toDouble(),
                    (upX - downX).toDouble()
                ) + Math.PI) *
                        180.0 /
                        Math.PI + 180.0) %
                        360.0

            // Worked case: a rightward fling has atan2 = 0, and (0+π)·180/π+180 = 360, which wraps
            // to 0 and gives direction 4. Upward gives 90 and direction 1, downward 270 and
            // direction 2, leftward 180 and direction 3. The first matching range wins.
            val direction =
                when {
                    RangeUtil.inRange(
                        flingAngle,
                        45.0f,
                        135.0f
                    ) -> 1

                    RangeUtil.inRange(
                        flingAngle,
                        0.0f,
                        45.0f
                    ) ||
                            RangeUtil.inRange(
                                flingAngle,
                                315.0f,
                                360.0f
                            ) -> 4

                    RangeUtil.inRange(
                        flingAngle,
                        225.0f,
                        315.0f
                    ) -> 2

                    else -> 3
                }

            when {
                // A fling is recorded only when its speed on the matching axis exceeds 100.
                // Directions map to types: 2 to 3, 1 to 2, 4 to 5 and 3 to 4.
                direction == 2 &&
                        Math.abs(velocityY) > 100.0f ->
                    recordTouchGesture(
                        3,
                        motionEvent2.rawX,
                        motionEvent2.rawY
                    )

                direction == 1 &&
                        Math.abs(velocityY) > 100.0f ->
                    recordTouchGesture(
                        2,
                        motionEvent2.rawX,
                        motionEvent2.rawY
                    )

                direction == 4 &&
                        Math.abs(velocityX) > 100.0f ->
                    recordTouchGesture(
                        5,
                        motionEvent2.rawX,
                        motionEvent2.rawY
                    )

                direction == 3 &&
                        Math.abs(velocityX) > 100.0f ->
                    recordTouchGesture(
                        4,
                        motionEvent2.rawX,
                        motionEvent2.rawY
                    )
            }
        }

        return false
    }

    /**
     * Records type 6 at the raw position of the press.
     */
    override fun onLongPress(motionEvent: MotionEvent?) {
        if (motionEvent != null) {
            recordTouchGesture(
                6,
                motionEvent.rawX,
                motionEvent.rawY
            )
        }
    }

    override fun onScale(
        scaleGestureDetector: ScaleGestureDetector
    ): Boolean {
        return false
    }

    /**
     * Each callback buffers the current point as type 12. When the buffer is empty, the starting
     * down point is buffered first, so the first callback adds two points and later ones add one.
     */
    override fun onScroll(
        motionEvent: MotionEvent?,
        motionEvent2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        if (motionEvent != null && motionEvent2 != null) {
            if (pendingGestures.isEmpty()) {
                recordTouchGesture(
                    12,
                    motionEvent.rawX,
                    motionEvent.rawY
                )
            }

            recordTouchGesture(
                12,
                motionEvent2.rawX,
                motionEvent2.rawY
            )
        }

        return false
    }

    override fun onShowPress(motionEvent: MotionEvent) {
    }

    /**
     * Records type 0 only after the detector has ruled out a double tap.
     */
    override fun onSingleTapConfirmed(
        motionEvent: MotionEvent?
    ): Boolean {
        if (motionEvent != null) {
            recordTouchGesture(
                0,
                motionEvent.rawX,
                motionEvent.rawY
            )
        }

        return false
    }

    override fun onSingleTapUp(motionEvent: MotionEvent): Boolean {
        return false
    }
}
