package app.util

import com.uxcam.internals.screenaction.ComposeGestureMethodResolver
import java.lang.reflect.Method
import ui.components.ComposeGestureInfo
import ui.components.GestureData
import ui.components.GestureViewRecord
import viewtree.ComposeLogs

/**
 * The Compose tracker's gesture lookup, resolved once by reflection so that the recorder runs
 * without the Compose library.
 */
object ReflectionCache {
    private val composeGestureMethod: Method? by lazy(ComposeGestureMethodResolver)

    /** Without Compose (or without the method) nothing is looked up and the callback is not called. */
    @JvmStatic
    fun findComposeTarget(
        name: String?,
        root: GestureViewRecord,
        gesture: GestureData,
        isOverlay: Boolean,
        onResult: (ComposeGestureInfo?) -> Unit
    ) {
        if (!ComposeLogs.composeEnabled.value) return
        composeGestureMethod?.invoke(null, name, root, gesture, isOverlay, onResult)
    }
}
