package com.uxcam.internals.screenaction

import com.uxcam.screenaction.tracker.ComposeTrackerHelper
import java.lang.reflect.AccessibleObject

internal object SemanticsOwnerFieldResolver : () -> AccessibleObject? {
    /**
     * Null when the view class is unresolved; a missing field throws NoSuchFieldException.
     */
    override fun invoke(): AccessibleObject? =
        ComposeTrackerHelper.androidComposeViewClass
            ?.getDeclaredField("semanticsOwner")
            ?.apply { isAccessible = true }
}
