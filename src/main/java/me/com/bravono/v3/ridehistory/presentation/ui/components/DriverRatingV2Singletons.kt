/*
 * Holds one composable lambda that renders DriverRatingV2 with the fixed, unstyled rating text
 * "4.90".
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

object DriverRatingV2Singletons {
  val lambda1: (@Composable () -> Unit) = {DriverRatingV2(rating = AnnotatedString.Builder().apply{
      append("4.90")
  }.toAnnotatedString())}
}
