/*
 * Supplies a Modifier extension that makes an element clickable with no visual indication. Each
 * click is routed through a ThrottledClickAction built from the view model and collapse state held
 * here.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Ref
import me.com.bravono.v3.landmark.presentation.viewmodel.LandMarkViewModel

class NoRippleClickable(
    private val viewModel: LandMarkViewModel,
    private val collapseState: MutableState<Boolean>
) {
    @Composable
    fun Modifier.noRippleClickable(
    ): Modifier {
        // This is remembered so the last accepted click time survives recomposition. A fresh
        // LongRef starts at 0, so the first click always passes the 400 ms check.
        val lastClick = remember { Ref.LongRef() }
        val interactionSource = remember { MutableInteractionSource() }
        return this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = ThrottledClickAction(
                lastClick,
                viewModel,
                collapseState
            )
        )
    }
}
