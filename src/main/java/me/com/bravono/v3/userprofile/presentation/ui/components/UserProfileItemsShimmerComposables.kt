/*
 * Exposes a composable lambda that renders UserProfileItemsShimmer, which takes no arguments,
 * through ItemsShimmerContent.Content().
 */
package me.com.bravono.v3.userprofile.presentation.ui.components

import androidx.compose.runtime.Composable

object UserProfileItemsShimmerComposables {
  val shimmerLambda: @Composable () -> Unit =
    @Composable { ItemsShimmerContent.Content() }

  object ItemsShimmerContent {
    @Composable
    fun Content() {
      UserProfileItemsShimmer()
    }
  }
}
