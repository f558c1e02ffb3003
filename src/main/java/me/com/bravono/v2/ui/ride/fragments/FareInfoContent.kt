/*
 * Renders the negative balance alert for the fragment's selected ride, showing the wallet balance
 * without its sign in the current area's currency. Visibility comes from promoViewModel's balance
 * sheet flow, and dismissing only asks promoViewModel to hide it.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlin.math.absoluteValue
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.v2.ui.ride.composeViews.NegativeBalanceAlertBottomSheetContent
import me.zalnevia.utilitysdk.util.CurrencyFormatter

/**
 * Content of the negative balance alert bottom sheet within [RideBookingFragment].
 */
class FareInfoContent(
    private val fragment: RideBookingFragment,
) {

    @Composable
    fun composeContent() {
        // A null at any step yields null, which goes to the formatter as is. A balance of -12.5
        // becomes 12.5.
        val balance = fragment.selectedRideData
            ?.getWalletBalance()
            ?.getAmount()
            ?.toFloat()
            ?.absoluteValue
        val currencySymbol = AreaManager.getInstance().getCurrentArea().currencySymbol
        val formattedBalance = CurrencyFormatter.format(balance, currencySymbol)

        // collectAsState recomposes this content on each new visibility value.
        val isVisible by fragment.promoViewModel.balanceSheetVisibility().collectAsState()

        NegativeBalanceAlertBottomSheetContent(
            isVisible = isVisible,
            formattedBalance = formattedBalance,
            onDismiss = {
                fragment.promoViewModel.hideBalanceSheet()
            },
        )
    }
}
