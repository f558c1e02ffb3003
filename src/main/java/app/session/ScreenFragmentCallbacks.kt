/*
 * Fragment lifecycle callbacks that collapse a burst of resumes into one queued runnable. When
 * that runnable runs, it passes the most recent fragment to the tracker's trackFragment. On pause,
 * a dialog fragment makes the screen be recorded again. Every pause lowers the shared resume
 * count, and the pending tags are flushed when the count reaches zero. The posted flag links
 * onFragmentResumed and processFragmentOnPost: it is set before posting and cleared after
 * tracking, so at most one runnable is queued at a time. Each callback creates
 * SdkContainer.instance on first use.
 */
package app.session

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import app.screenshot.core.ScreenshotManager
import screenaction.ScreenActionModule

/**
 * Fragment lifecycle callbacks for screen tracking.
 */
internal class ScreenFragmentCallbacks(
    uxConfigRepository: Observer,
) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * True while a runnable is queued; later resumes only replace fragment until it runs.
     */
    private var posted = false

    /** The most recently reported fragment. */
    lateinit var fragment: Fragment
        /**
         * Holds the latest fragment passed to onFragmentResumed. The queued runnable reads it when it runs, so a
         * burst of callbacks is tracked once, with the last fragment.
         */
        private set

    override fun onFragmentResumed(
        fm: FragmentManager,
        f: Fragment,
    ) {
        super.onFragmentResumed(fm, f)
        // Stored before the enabled check, so even while disabled the latest resumed fragment is
        // kept.
        fragment = f
        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val container = SdkContainer.instance!!
        if (!container.getConfigFlags()!!.enabled) {
            return
        }

        if (!posted) {
            posted = true
            val fragItem =
                Runnable {
                    processFragmentOnPost(fm, this)
                }

            // A fragment without a view posts through a main-looper Handler instead; either way
            // tracking runs after this callback returns.
            f.view?.post(fragItem) ?: Handler(Looper.getMainLooper()).post(fragItem)
        }
    }

    override fun onFragmentPaused(
        fm: FragmentManager,
        f: Fragment,
    ) {
        super.onFragmentPaused(fm, f)

        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val container = SdkContainer.instance!!
        if (!container.getConfigFlags()!!.enabled) {
            return
        }

        if (SdkContainer.instance == null) {
            SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
        }
        val trackerContainer = SdkContainer.instance!!
        val screenTracker = trackerContainer.getEventRecorder()!!
        // Only dialog fragments re-record the screen here.
        if (f is DialogFragment) {
            val dataProvider = screenTracker.fragmentLifecycleDataProvider
            // When a dialog pauses, the screen is recorded again under the visible fragment's
            // class name, after pending tags are flushed.
            val hostedRoot = dataProvider.findVisibleFragment(fm)

            if (hostedRoot != null) {
                val realScreen = hostedRoot.javaClass.simpleName

                screenTracker.screenTagRepository.flushPending()

                screenTracker.recordScreen(fm, realScreen)
            } else {
                // No visible fragment — tag only with the current screen
                val screenManager = screenTracker.managerHelper
                val screenTracker2 = screenTracker.screenTagRepository
                // Falls back from the first stored name to the manager's screenName, then to an
                // empty string.
                val screenName =
                    screenTracker2.stateHolder.names?.getOrNull(0) ?: screenManager.screenName
                    ?: ""
                screenManager.trackFragmentScreen(screenName)
            }
        }

        // Decrement resume counter; flush when it reaches zero
        val state = screenTracker.screenTagRepository.stateHolder
        state.resuming = false
        // Runs for every paused fragment, not only dialogs; a count going from 1 to 0 flushes
        // pending tags.
        state.resumeCount--
        if (state.resumeCount == 0) {
            screenTracker.screenTagRepository.flushPending()
        }
    }

    companion object {
        fun processFragmentOnPost(
            fm: FragmentManager,
            owner: ScreenFragmentCallbacks,
        ) {
            try {
                if (SdkContainer.instance == null) {
                    SdkContainer.instance = SdkContainer(ScreenshotManager.getInstance(), ScreenActionModule.getInstance())
                }
                val container = SdkContainer.instance!!
                val tracker = container.getEventRecorder()!!
                tracker.trackFragment(fm, owner.fragment)
            } finally {
                // Runs even if tracking throws, so a later resume can queue a new runnable.
                owner.posted = false
            }
        }
    }
}
