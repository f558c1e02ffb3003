/*
 * Returns the private semanticsOwner field of the resolved AndroidComposeView class, made
 * accessible, or null when that class is null. A missing field throws NoSuchFieldException.
 */
package com.uxcam.internals.screenaction

import com.uxcam.screenaction.tracker.ComposeTrackerHelper
import java.lang.reflect.Field

internal object SemanticsOwnerFieldResolver : () -> Field? {
    override fun invoke(): Field? =
        ComposeTrackerHelper.androidComposeViewClass
            ?.getDeclaredField("semanticsOwner")
            ?.apply { isAccessible = true }
}
