/*
 * Builds a handler that overwrites the shared timestamp only when at least 400 ms have passed
 * since the stored time.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import kotlin.jvm.internal.Ref

internal fun debouncedClick(lastClickTime: Ref.LongRef): () -> Unit {
    val debounceInterval = 400L // Minimum interval between clicks in milliseconds
    return {
        val now = System.currentTimeMillis()
        // With 1000 stored, a call at 1300 changes nothing, while a call at 1400 stores 1400.
        if (now - lastClickTime.element >= debounceInterval) {
            lastClickTime.element = now
        }
    }
}
