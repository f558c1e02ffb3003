package compose

import ui.components.GestureViewRecord

/** Picks the window roots that hold Compose content. */
interface ComposeRootsProvider {
    fun getComposeRoots(roots: List<GestureViewRecord>): List<GestureViewRecord>
}
