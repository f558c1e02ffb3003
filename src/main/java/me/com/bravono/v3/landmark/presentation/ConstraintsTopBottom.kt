/*
 * Pins a composable to the parent's top and centers it horizontally.
 */
package me.com.bravono.v3.landmark.presentation

import androidx.constraintlayout.compose.ConstrainScope

val ConstraintsTopBottom: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
}
