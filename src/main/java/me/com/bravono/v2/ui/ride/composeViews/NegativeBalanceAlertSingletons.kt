/*
 * Holds a composable lambda that renders NegativeBalanceAlertBottomSheetContent as visible, with a
 * fixed sample balance string.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.runtime.Composable

private object NegativeBalanceAlertSingletons {
    val lambda1: @Composable () -> Unit = {
        NegativeBalanceAlertBottomSheetContent(
            isVisible = true,
            formattedBalance = "2.00 SAR"
        )
    }
}
