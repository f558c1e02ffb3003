/*
 * Lazily builds and caches one instance of each tracking component, so after the first call every
 * getter on the shared module returns the same object. The Compose-specific providers are created
 * by reflection, and only while ComposeLogs.composeEnabled is true; any failure leaves them null.
 * getScreenCapture wires the tree walker and those two providers into a ScreenCaptureImpl.
 * getAnalytics is built on the repository that getSettings returns, so both share one instance.
 */
package screenaction

import handlers.Analytics
import android.util.Log
import app.gesture.GestureEventSink
import capture.ScreenCaptureImpl
import com.uxcam.screenaction.compose.RadiographyFork
import compose.ComposeRootsProvider
import compose.ScreenActionProvider
import gesture.GestureRecorder
import gesture.GestureRecorderImpl
import app.tracking.GestureContentRepository
import app.tracking.ScreenActionList
import app.tracking.SessionStore
import app.tracking.WeakViewSet
import viewdata.TreeWalker
import viewtree.ComposeLogs
import viewtree.ComposeRootsProviderImpl
import viewtree.GestureEventHandler
import viewtree.ViewDataCollector

class ScreenActionModule {
    private var treeWalker: TreeWalker? = null
    private var screenActionProvider: ScreenActionProvider? = null
    private var screenCapture: GestureEventSink? = null
    private var rootsProvider: ComposeRootsProvider? = null
    private var sessionStore: SessionStore? = null
    private var gestureRecorder: GestureRecorder? = null
    private var settings: GestureContentRepository? = null
    private var analytics: Analytics? = null

    /**
     * When Compose is disabled this returns null and leaves any cached provider as it is. When
     * creation yields null, nothing is cached, so the next call made while Compose is enabled
     * tries reflection again.
     */
    private fun getRootsProvider(): ComposeRootsProvider? =
        when (ComposeLogs.composeEnabled.value) {
            true ->
                rootsProvider ?: createRootsProviderImpl().also {
                    rootsProvider = it
                }
            else -> null
        }

    /**
     * Follows the same caching rule as getRootsProvider: while Compose stays enabled, a failed
     * creation is retried on each call.
     */
    private fun getScreenActionProvider(): ScreenActionProvider? =
        when (ComposeLogs.composeEnabled.value) {
            true ->
                screenActionProvider ?: createScreenActionProviderImpl().also {
                    screenActionProvider = it
                }
            else -> null
        }

    fun getSettings(): GestureContentRepository {
        if (settings == null) {
            settings = ScreenActionList()
        }
        return settings!!
    }

    private fun getTreeWalker(): TreeWalker {
        if (treeWalker == null) {
            treeWalker = ViewDataCollector()
        }
        return treeWalker!!
    }

    // Compose support is optional, so a missing class only yields null.
    private fun createRootsProviderImpl(): ComposeRootsProvider? {

        // getConstructor needs a public no-argument constructor; a missing constructor, or one
        // that throws, lands in the Exception branch and is logged.
        return try {
            ComposeRootsProviderImpl::class.java.getConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: NoClassDefFoundError) {
            null
        } catch (e: Exception) {
            Log.e("ScreenActionModule", "Failed to instantiate ComposeRootsProviderImpl", e)
            null
        }
    }

    private fun createScreenActionProviderImpl(): ScreenActionProvider? {

        return try {
            RadiographyFork::class.java.getConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: NoClassDefFoundError) {
            null
        } catch (e: Exception) {
            Log.e("ScreenActionModule", "Failed to instantiate RadiographyFork", e)
            null
        }
    }

    fun getAnalytics(): Analytics {
        if (analytics == null) {
            // Passing getSettings() makes the handler use the same repository instance that the
            // public getter returns.
            analytics = GestureEventHandler(getSettings())
        }
        return analytics!!
    }

    fun getGestureRecorder(): GestureRecorder {
        if (gestureRecorder == null) {
            gestureRecorder = GestureRecorderImpl()
        }
        return gestureRecorder!!
    }

    fun getScreenCapture(): GestureEventSink {
        if (screenCapture == null) {
            // The Compose providers are read only on this first call, so if Compose is disabled at
            // that moment, this capture keeps null providers even after Compose is enabled.
            screenCapture =
                ScreenCaptureImpl(
                    getTreeWalker(),
                    getScreenActionProvider(),
                    getRootsProvider()
                )
        }
        return screenCapture!!
    }

    fun getSessionStore(): SessionStore {
        if (sessionStore == null) {
            sessionStore = WeakViewSet()
        }
        return sessionStore!!
    }

    /**
     * A tagged screen: the actions buffered before it are matched against its buffered gestures,
     * and actions no gesture took stay stored for a later gesture.
     */
    fun trackScreen(name: String, previous: String?, timestamp: Long?, afterSetup: Boolean, batch: ScreenActionBatch?) {
        // A null batch records nothing; otherwise each action is recorded in list order against
        // the batch's whole gesture list.
        batch?.let { b -> b.actions.forEach { getAnalytics().recordScreenAction(it, b.gestures) } }
    }

    companion object {
        private var instance: ScreenActionModule? = null

        /**
         * JvmStatic exposes getInstance() as a static method to Java callers. Every call returns the
         * same module.
         */
        @JvmStatic
        fun getInstance(): ScreenActionModule {
            if (instance == null) {
                instance = ScreenActionModule()
            }
            return instance!!
        }
    }
}
