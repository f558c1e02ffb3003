/*
 * Supplies a ripple-free click modifier whose last-handled-click time is kept in remembered state,
 * so each element using it throttles on its own across recompositions.
 */
package me.com.bravono.v3.rewards.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

// Click without ripple that ignores clicks coming within 400 ms of the last handled one.
internal fun Modifier.clickableDebounced(onClick: () -> Unit): Modifier = composed {
    var lastClickTime by remember { mutableStateOf(0L) }
    val interactionSource = remember { MutableInteractionSource() }
    clickable(interactionSource = interactionSource, indication = null) {
        val current = System.currentTimeMillis()
        if (current - lastClickTime >= 400) {
            onClick()
            // Set only when a click is handled: taps at 1000, 1300 and 1450 ms run onClick at 1000
            // and 1450, because 1300 is 300 ms after 1000 and 1450 is 450 ms after it.
            lastClickTime = current
        }
    }
}
