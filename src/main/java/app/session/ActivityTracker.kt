/*
 * Starts or resumes a session when an activity comes to the foreground, and routes touch events to
 * the gesture detectors. Each entry point builds the shared SdkContainer singleton first if none
 * exists. onActivityStarted does nothing for a null activity. Otherwise it asks the session
 * controller to validate and start, then wires a JavaScript interface onto the weakly held web
 * view. startActivityAsync runs that same path on a fresh thread.
 */
package app.session

import android.app.Activity
import android.view.MotionEvent
import app.screenshot.core.ScreenshotManager
import com.uxcam.datamodel.SdkSettings
import com.uxcam.internals.SessionState
import ea.JavascriptBridge
import screenaction.ScreenActionModule

/**
 * Tracks activity lifecycle for session state management.
 */
object ActivityTracker {

    /**
     * Called when an activity starts.
     */
    fun onActivityStarted(activity: Activity?, force: Boolean) {
        if (activity != null) {
            // The lock makes concurrent callers, such as threads from startActivityAsync, agree on
            // a single container before it is read just below.
            synchronized(this) {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
            }
            val container = SdkContainer.instance!!
            val sessionController = container.getSessionController()

            // A forced start skips the busy check below and passes true to validateAndStart.
            if (force) {
                (sessionController as StarterImpl).validateAndStart(true)
            } else {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                // isBusy is the session store's atomic flag; while it is set, a non-forced start
                // is dropped and only logged, so two starts never overlap.
                if (SdkContainer.instance!!.getSessionStore().isBusy.get()) {
                    LogHelper.tag("up")
                } else {
                    (sessionController as StarterImpl).validateAndStart(false)
                }
            }
            try {
                val webViews = ScreenshotManager.getInstance().occlusionListener
                // The web view is held weakly, so it is read again inside post: it may be
                // collected between posting and running on its own thread.
                webViews.owner?.get()?.let { webView ->
                    webView.post {
                        webViews.owner?.get()?.let {
                            if (SdkSettings.javascriptBridgeEnabled) {
                                it.addJavascriptInterface(JavascriptBridge(), "UXCam")
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures in the web view wiring are reported at level 2 instead of thrown, so
                // the session start above still stands.
                val report = ErrorReport().withTag("UXCamActivityData::onStartTask()")
                report.put("reason", e.message)
                report.send(2)
            }
            sessionController.getSessionState().state.get()
            val sessionState = SessionState.NOT_STARTED
        }
    }

    /**
     * Process touch events for gesture detection.
     */
    fun onTouchEvent(event: MotionEvent) {
        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        // Either detector may be null, and a null one simply gets no event.
        val syncManager = SdkContainer.instance!!.syncManager as TimelineHandler
        val gestureDetector = syncManager.gestureDetector
        val scaleGestureDetector = syncManager.scaleGestureDetector
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event)
        }
        if (scaleGestureDetector != null) {
            scaleGestureDetector.onTouchEvent(event)
        }
    }

    fun startActivityAsync(activity: Activity?, userStarted: Boolean) {
        // Each call gets its own thread, so two quick calls give no ordering between their starts.
        Thread {

            onActivityStarted(activity, userStarted)

        }.start()
    }
}
