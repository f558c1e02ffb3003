/*
 * Supplies two composable lambdas that render DropdownWithIconAndTexts with the same fixed cash
 * payment data. Each passes an icon from ComponentIndices, the title "Cash", the subtitle "22 SAR"
 * and three label/amount rows.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

import androidx.compose.runtime.Composable
import me.com.synetra.theme.common.ComponentIndices
import app.util.PairFactory

object ZalneviaDropdownSingletons {
  /**
   * The rows are built with PairFactory.pair in the order Base Fare, Distance, Time.
   * initiallyExpanded is not passed here, so its default applies.
   */
  val lambda1: (@Composable () -> Unit) = {DropdownWithIconAndTexts(iconRes = ComponentIndices.dropdownIcon(), title = "Cash", subtitle = "22 SAR", items = listOf(PairFactory.pair("Base Fare", "$10.00"), PairFactory.pair("Distance", "$3.00"), PairFactory.pair("Time", "$2.00")))}
  /**
   * Same arguments as lambda1, except initiallyExpanded = true, which renders the dropdown
   * already expanded.
   */
  val lambda2: (@Composable () -> Unit) = {DropdownWithIconAndTexts(iconRes = ComponentIndices.dropdownIcon(), title = "Cash", subtitle = "22 SAR", items = listOf(PairFactory.pair("Base Fare", "$10.00"), PairFactory.pair("Distance", "$3.00"), PairFactory.pair("Time", "$2.00")), initiallyExpanded = true)}
}
