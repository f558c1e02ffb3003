/*
 * Maps each landmark intent to a leading drawable and each text style to a trailing drawable.
 */
package me.com.bravono.v3.landmark.presentation.components

import me.com.bravono.R

/**
 * Neither when has an else branch, so a new LandmarkIntent or TextStyles case will not compile
 * until it gets an icon here.
 */
fun leadingIconResource(leadingIconState: LandmarkIntent): Int = when (leadingIconState) {
    LandmarkIntent.Refresh -> R.drawable.ets_refresh_icon
    LandmarkIntent.Dismiss -> R.drawable.ets_cross_icon
    LandmarkIntent.Save -> R.drawable.ets_fav_location_icon
}

fun trailingIconResource(trailingIconState: TextStyles): Int = when (trailingIconState) {
    TextStyles.Style1 -> R.drawable.ets_pickup_location_icon
    TextStyles.Style2 -> R.drawable.ets_destination_location_icon
    TextStyles.Style3 -> R.drawable.ets_dull_dot_icon
}
