/*
 * Builds a click modifier with no visual indication whose taps go through a ThrottledClick, so the
 * dashboard gets NavigateToRides at most once per 400 ms. The remembered last-click time and
 * interaction source keep the throttle across recompositions.
 */
package me.com.bravono.v2.ui.dashboard.composeViews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.dashboard.navigation.DashboardEvent
import kotlin.jvm.internal.Ref

class NoRippleClickable(
    private val onEvent: (DashboardEvent) -> Unit,
) {
    @Composable
    fun Modifier.applyNoRipple(): Modifier {
        // It starts at 0, so the first tap always passes.
        val lastClickTime = remember { Ref.LongRef() }
       val interactionSource = remember {
            MutableInteractionSource()
        }
            return this.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = ThrottledClick(
                    lastClickTime = lastClickTime,
                    onEvent = onEvent
                )
            )
    }
}
