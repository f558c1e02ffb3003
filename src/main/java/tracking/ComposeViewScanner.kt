package tracking

import android.view.ViewGroup
import com.uxcam.internals.screenaction.RefreshChildLambda
import com.uxcam.internals.screenaction.ScanViewGroupsLambda
import com.uxcam.screenaction.tracker.ComposeTrackerHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ui.components.GestureViewRecord

/**
 * Scans the tracked window roots at touch-down (GestureCaptureListener.onDown) on the main thread
 * and has the Compose tracker refresh its node list for each Compose host view it finds, so a
 * tap is matched against the screen as it was before the gesture changed it. Flutter screens
 * are not scanned.
 */
class ComposeViewScanner(private val platform: String?, private val windows: List<GestureViewRecord>) {

    @Suppress("UNCHECKED_CAST")
    fun scan() {
        if (platform == "flutter") return
        scope.launch(Dispatchers.Main, block = ScanViewGroupsLambda(ArrayList(windows), this, null) as suspend CoroutineScope.() -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    fun scanViewGroup(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (ComposeTrackerHelper.androidComposeViewClass?.isInstance(child) == true) {
                scope.launch(Dispatchers.Main, block = RefreshChildLambda(child, null) as suspend CoroutineScope.() -> Unit)
            } else if (child is ViewGroup) {
                scanViewGroup(child)
            }
        }
    }

    companion object {
        private val scope = MainScope()

        /** Refresh runs so far, over all instances: every third one reads the semantics tree again. */
        @JvmStatic
        var refreshCount = 0
    }
}
