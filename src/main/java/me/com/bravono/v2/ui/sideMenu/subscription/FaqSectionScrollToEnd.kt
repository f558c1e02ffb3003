/*
 * Animates the scroll state to maxValue, suspending until the animation ends.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.foundation.ScrollState

internal suspend fun ScrollState.scrollToEnd() {
    animateScrollTo(maxValue)
}
