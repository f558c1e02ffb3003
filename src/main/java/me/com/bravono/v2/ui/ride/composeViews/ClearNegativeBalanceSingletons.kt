/*
 * Holds a composable lambda that shows the outstanding-balance sheet as visible, with a fixed
 * sample balance.
 */
package me.com.bravono.v2.ui.ride.composeViews

import androidx.compose.runtime.Composable

private object ClearNegativeBalanceSingletons {
    val lambda1: @Composable () -> Unit = {
        ClearNegativeBalanceBottomSheetContent(
            visible = true,
            formattedBalance = "2.00 SAR"
        )
    }
}
