package capture

import app.gesture.GestureCallback
import app.gesture.GestureEventSink
import compose.ComposeRootsProvider
import compose.ScreenActionProvider
import ui.components.GestureData
import ui.components.GestureTarget
import ui.components.GestureViewRecord
import ui.components.ViewGestureData
import viewdata.TreeWalker

/**
 * Describes a gesture's target view with the tree walker; a target among the occluded views is
 * described anonymised. With no view found, the topmost Compose root is asked when Compose is on.
 */
class ScreenCaptureImpl(
    private val treeWalker: TreeWalker,
    private val screenActionProvider: ScreenActionProvider?,
    private val rootsProvider: ComposeRootsProvider?
) : GestureEventSink {

    override fun handleGesture(
        time: Float,
        target: GestureTarget?,
        occluded: List<ViewGestureData>,
        gesture: GestureData,
        roots: List<GestureViewRecord>,
        anonymize: Boolean,
        callback: GestureCallback
    ) {
        val view = target?.getViewReference()?.get()
        val hidden = anonymize || (view != null && occluded.any { it.getViewReference().get() === view })
        val info = target?.let { treeWalker.createViewData(it, time, hidden) }
        val composeRoot = rootsProvider?.getComposeRoots(roots)?.lastOrNull()
        if (info == null && screenActionProvider != null && composeRoot != null) {
            screenActionProvider.getComposeScreenAction(gesture.getScreenName(), composeRoot, gesture) {
                callback.onResult(it)
            }
        } else {
            callback.onResult(info)
        }
    }
}
