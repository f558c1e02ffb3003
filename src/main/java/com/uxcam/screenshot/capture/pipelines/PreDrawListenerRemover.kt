package com.uxcam.screenshot.capture.pipelines

import android.view.View
import android.view.ViewTreeObserver

import java.lang.ref.WeakReference

/**
 * Weak wrapper to safely remove an OnPreDrawListener; does nothing if the view was garbage collected.
 * Never holds a strong reference to the view that could leak it.
 */
internal class PreDrawListenerRemover(
    view: View,
    private val listener: ViewTreeObserver.OnPreDrawListener,
) {
    private val viewRef = WeakReference(view)

    fun removePreDrawListener() {
        // A collected view has no observer left to clean up, so this returns without effect.
        val view = viewRef.get() ?: return
        val observer = view.viewTreeObserver
        // A dead observer throws IllegalStateException on removal, so only a live one is touched.
        if (observer.isAlive) {
            try {
                observer.removeOnPreDrawListener(listener)
            } catch (e: Exception) {
                // Listener removal failures are ignored
            }
        }
    }
}
