/*
 * Returns the AndroidComposeView class after initialising ComposeTrackerHelper, or null if
 * touching that class fails at runtime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.uxcam.internals.screenaction

import androidx.compose.ui.platform.AndroidComposeView
import com.uxcam.screenaction.tracker.ComposeTrackerHelper

internal object ComposeViewClassResolver : () -> Class<*>? {
    override fun invoke(): Class<*>? {
        // Loads the object so it is initialised
        ComposeTrackerHelper
        return runCatching {
            // Referencing the companion forces the class to load and initialise inside
            // runCatching.
            AndroidComposeView.Companion
            AndroidComposeView::class.java
        }.getOrNull()
    }
}
