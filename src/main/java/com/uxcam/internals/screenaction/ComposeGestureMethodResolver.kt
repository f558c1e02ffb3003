/*
 * Looks up, by reflection, the declared getComposeScreenActionOnGesture method on
 * ComposeTrackerHelper with a fixed five-parameter signature. It returns null instead of throwing
 * when the lookup fails.
 */
package com.uxcam.internals.screenaction

import com.uxcam.screenaction.tracker.ComposeTrackerHelper
import java.lang.reflect.Method
import kotlin.jvm.functions.Function1
import ui.components.GestureData
import ui.components.GestureViewRecord
import app.util.ReflectionCache

internal object ComposeGestureMethodResolver : () -> Method? {
    override fun invoke(): Method? {
        // Loads the objects so they are initialised
        ReflectionCache
        return runCatching {
            // Touching the object inside runCatching means a failure to initialise it also ends in
            // null. The parameter types must match exactly, with Boolean as primitive boolean, or
            // NoSuchMethodException is raised.
            ComposeTrackerHelper
            ComposeTrackerHelper::class.java.getDeclaredMethod(
                "getComposeScreenActionOnGesture",
                String::class.java,
                GestureViewRecord::class.java,
                GestureData::class.java,
                Boolean::class.javaPrimitiveType,
                Function1::class.java,
            )
        }.getOrNull()
    }
}
