/*
 * Holds one reusable composable lambda that lays out a single ListingShimmer inside a Column.
 */
package me.com.bravono.v3.landmark.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

object ComposableSingletonsListingShimmersLambda1 {

    val lambda1: @Composable () -> Unit = {
        Column {
            ListingShimmer()
        }
    }

}
