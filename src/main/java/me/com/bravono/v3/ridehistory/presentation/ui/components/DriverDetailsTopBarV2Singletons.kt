/*
 * Holds one composable lambda that draws DriverDetailsTopBarV2 on a background color from the
 * extended color scheme.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

object DriverDetailsTopBarV2Singletons {
  /**
   * LocalColorScheme.current is read when the lambda composes, so the color follows whichever
   * scheme is provided there.
   */
  val lambda1: (@Composable () -> Unit) = {DriverDetailsTopBarV2(modifier = Modifier.background(LocalColorScheme.current.backgroundColor))}
}
