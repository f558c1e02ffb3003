/*
 * Holds one shared, reassignable composable whose default draws a DragHandle.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

object DragHandleComposables {
  var dragHandleComposable: @Composable () -> Unit = {
    DragHandle()
  }
}
