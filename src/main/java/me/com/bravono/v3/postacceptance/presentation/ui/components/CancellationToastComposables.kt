/*
 * Holds one shared, reassignable composable whose default shows a CancellationToast with fixed
 * text.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

object CancellationToastComposables {
  var cancellationToastComposable: @Composable () -> Unit = {
    CancellationToast(
      text = "The previous driver cancelled the ride"
    )
  }
}
