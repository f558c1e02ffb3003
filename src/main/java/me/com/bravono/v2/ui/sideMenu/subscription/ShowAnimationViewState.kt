/*
 * Holds what one view state needs: an icon URL, a title, a tile color, an optional Launcher and
 * two flags, plus a MutableState flag that any holder can flip.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import me.com.bravono.v2.ui.Launcher

data class ShowAnimationViewState(
    val shouldShowAllViews: MutableState<Boolean>,
    val iconUrl: String,
    val title: String,
    val navigationHandler: Launcher?,
    val tileColor: Color,
    val isRideBookingState: Boolean = false,
    val isSubscriptionInactive: Boolean,
)
