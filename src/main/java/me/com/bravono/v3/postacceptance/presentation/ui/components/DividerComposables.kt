/*
 * Holds one shared, reassignable composable whose default draws a Divider.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

object DividerComposables {
  var dividerComposable: @Composable () -> Unit = {
    Divider()
  }
}
