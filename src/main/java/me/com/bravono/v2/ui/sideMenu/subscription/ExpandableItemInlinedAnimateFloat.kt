/*
 * Supplies the float animation spec for a transition. Every segment gets a default spring,
 * whatever its initial and target states are.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

internal object ExpandableItemInlinedAnimateFloat {

    @Composable
    operator fun invoke(segment: Transition.Segment<*>): FiniteAnimationSpec<Float> =
        spring()
}
