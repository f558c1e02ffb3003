/*
 * Keeps six driver-details composables as lambdas in one object, so each is created once and the
 * same instance is handed out on every use.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable

internal object DriverDetailsComposables {
  val actions: @Composable () -> Unit = { DriverDetailsActionsContent() }
  val icon: @Composable () -> Unit = { DriverDetailsIconContent() }
  val divider: @Composable () -> Unit = { DriverDetailsDividerContent() }
  val details: @Composable () -> Unit = { DriverDetailsModelContent() }
  val text: @Composable () -> Unit = { DriverDetailsTextContent() }
  val spacer: @Composable () -> Unit = { DriverDetailsSpacerContent() }
}
