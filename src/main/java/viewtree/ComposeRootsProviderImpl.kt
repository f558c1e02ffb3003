package viewtree

import android.view.View
import android.view.ViewGroup
import compose.ComposeRootsProvider
import gesture.GestureRecorderImpl
import ui.components.GestureViewRecord

class ComposeRootsProviderImpl : ComposeRootsProvider {
    private val recorder = GestureRecorderImpl()

    override fun getComposeRoots(roots: List<GestureViewRecord>): List<GestureViewRecord> =
        roots.filter { holdsCompose(it.view) }

    private fun holdsCompose(view: View): Boolean {
        if (recorder.handlesView(view)) return true
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                if (holdsCompose(view.getChildAt(i))) return true
            }
        }
        return false
    }
}
