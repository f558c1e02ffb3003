/*
 * Holds one shared set of screenshot-side collaborators: view occlusion trackers and finders,
 * occlusion decision and rule repositories, transition tracking, a text occlusion engine, keyboard
 * overlay insets, a cross-platform delegate and the capture switches. Callers reach them through
 * getInstance, so every component works on the same objects. Most fields are built eagerly when
 * the instance is created, in declaration order. The Compose repository, the cross-platform
 * delegate and the keyboard insets object are built on first read and then cached. Fields with
 * private setters can be read from outside but not replaced.
 */
package app.screenshot.core

import android.os.Build
import app.device.AnalyticsHolder
import app.allarex.AllaRexConfig
import app.allarex.AllaRexInsets
import app.screenshot.ocr.NoOpTextOcclusionEngine
import app.transition.TransitionTracker
import app.viewstate.ItemState
import app.viewstate.ItemStateImpl
import com.uxcam.screenshot.ai.AITextOcclusionEngine
import com.uxcam.screenshot.ai.ScreenshotFallbackAITextOcclusionEngine
import com.uxcam.screenshot.keyboardoverlay.KeyboardGeometrySource
import com.uxcam.screenshot.keyboardoverlay.KeyboardOverlayAnimation
import com.uxcam.screenshot.occlusion.OcclusionDecisionRepositoryImpl
import com.uxcam.screenshot.occlusion.ScreenOcclusionStore
import com.uxcam.screenshot.screenshotTaker.CrossPlatformDelegate
import com.uxcam.screenshot.viewocclusion.DefaultViewOcclusionFilter
import com.uxcam.screenshot.viewocclusion.HierarchyOcclusionProvider
import com.uxcam.screenshot.viewocclusion.ViewOcclusionManager
import com.uxcam.screenshot.viewocclusion.ViewOcclusionTrackerImpl
import com.uxcam.screenshot.viewocclusion.ViewOcclusionFinder
import com.uxcam.screenshot.viewocclusion.SensitiveInputScanner
import com.uxcam.screenshot.viewocclusion.ViewOcclusionMarker
import com.uxcam.screenshot.viewocclusion.ViewOcclusionObserver
import com.uxcam.screenshot.viewocclusion.ViewOcclusionRegistry
import occlusion.ComposeOcclusionRepository
import occlusion.ComposeOcclusionRepositoryImpl
import occlusion.NoOpComposeOcclusionRepository
import occlusion.OcclusionRulesRepository
import occlusion.OcclusionRulesRepositoryImpl

class ScreenshotManager {
    companion object {
        private var instance: ScreenshotManager? = null

        // Lazily creates the shared instance on first access.
        @JvmStatic
        fun getInstance(): ScreenshotManager {
            // The first call creates the manager, and later calls return that same object, so all
            // state in this class lasts as long as the process.
            if (instance == null) {
                instance = ScreenshotManager()
            }
            return instance!!
        }
    }

    private var cachedComposeOcclusionManager: ComposeOcclusionRepository? = null

    val composeOcclusionManager: ComposeOcclusionRepository
        get() {
            // Create the ComposeOcclusionManager if screenshot provider is enabled and if it is null.
            if (!(AnalyticsHolder.screenshotProvider.value as Boolean)) {
                // While screenshotProvider is false, the no-op repository comes back and nothing
                // is cached. Once a real repository has been cached, a later false still yields
                // the no-op one. Switching back to true returns the cached repository, not a new
                // one.
                return NoOpComposeOcclusionRepository.instance
            }
            if (cachedComposeOcclusionManager == null) {
                cachedComposeOcclusionManager = ComposeOcclusionRepositoryImpl()
            }
            return cachedComposeOcclusionManager!!
        }

    private var cachedCrossPlatformDelegate: CrossPlatformDelegate? = null

    val flutterDelegate: CrossPlatformDelegate
        get() {
            if (cachedCrossPlatformDelegate == null) {
                cachedCrossPlatformDelegate = CrossPlatformDelegate()
            }
            return cachedCrossPlatformDelegate!!
        }

    private var cachedAllaRexManager: AllaRexInsets? = null

    val allaRexManager: AllaRexInsets
        get() {
            if (cachedAllaRexManager == null) {
                // The config is chosen once, on first read. On API 30 (R) and above, keyboard
                // geometry comes from INSETS with 8L and true. Below that, it comes from
                // DECOR_DELTA with 0L and false. Both branches use the ANIMATED overlay, and later
                // reads return the cached object without checking again.
                val config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AllaRexConfig(KeyboardGeometrySource.INSETS, KeyboardOverlayAnimation.ANIMATED, 8L, true)
                } else {
                    AllaRexConfig(KeyboardGeometrySource.DECOR_DELTA, KeyboardOverlayAnimation.ANIMATED, 0L, false)
                }
                cachedAllaRexManager = AllaRexInsets(config)
            }
            return cachedAllaRexManager!!
        }

    private val viewOcclusionChecker: ViewOcclusionObserver = HierarchyOcclusionProvider(DefaultViewOcclusionFilter())

    var viewOcclusionManager: ViewOcclusionManager = ViewOcclusionTrackerImpl()
        private set

    var viewOcclusionFinder: ViewOcclusionFinder = SensitiveInputScanner()
        private set

    private val occlusionCache: ViewOcclusionMarker = ViewOcclusionRegistry()

    var itemState: ItemState = ItemStateImpl()
        private set

    var occlusionRepository: ScreenOcclusionStore = OcclusionDecisionRepositoryImpl()
        private set

    /**
     * Built from occlusionRepository, which must stay declared above this line: Kotlin runs
     * property initializers in order, so moving that field below would pass it here before it is
     * set.
     */
    var occlusionRulesRepository: OcclusionRulesRepository = OcclusionRulesRepositoryImpl(occlusionRepository)
        private set

    var screenTransitionTracker: TransitionTracker = TransitionTracker()
        private set

    // Falls back to the no-op engine when the fallback engine cannot be instantiated.
    var aiTextOcclusionEngine: AITextOcclusionEngine = try {
        // The declared no-arg constructor is made accessible, so a non-public one still works.
        // Catching Throwable rather than Exception also covers linkage errors such as the class
        // being absent at runtime, as well as cast failures and exceptions thrown by the
        // constructor.
        ScreenshotFallbackAITextOcclusionEngine::class.java
            .getDeclaredConstructor()
            .also { it.isAccessible = true }
            .newInstance() as AITextOcclusionEngine
    } catch (e: Throwable) {
        NoOpTextOcclusionEngine
    }
        private set

    /** The state the session's lifecycle sets on the screenshot side (ActivityTracker, SessionLifecycleHandler, SessionStopCoordinator). */
    val occlusionListener = OcclusionListener()

    /** The capture switches of the start's config (StarterImpl.applyConfig). */
    var improvedScreenCapture = false
    /**
     * Like improvedScreenCapture, this stays false until the start config sets it.
     */
    var honorFlagSecure = false
}
