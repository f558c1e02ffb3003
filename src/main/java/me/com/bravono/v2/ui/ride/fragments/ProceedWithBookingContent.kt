/*
 * Renders the low balance sheet shown while a booking proceeds, with amount shown without its sign
 * in the current area's currency. Its visibility follows the same promoViewModel balance sheet
 * flow that FareInfoContent reads. Top up opens MyWalletActivity from the fragment, change payment
 * calls fragment.continueBooking(), and dismiss only hides the sheet.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlin.math.absoluteValue
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.v2.ui.ride.composeViews.ClearNegativeBalanceBottomSheetContent
import me.com.bravono.walletrevamp.ui.MyWalletActivity
import me.zalnevia.utilitysdk.util.CurrencyFormatter

/**
 * Content of the low balance bottom sheet shown while proceeding with a booking
 * in [RideBookingFragment].
 *
 * @param amount Amount shown in the sheet as an absolute value.
 */
class ProceedWithBookingContent(
    private val amount: Float?,
    private val fragment: RideBookingFragment,
) {

    @Composable
    fun composeContent() {
        val currencySymbol = AreaManager.getInstance().getCurrentArea().currencySymbol
        // An amount of -8.0 is shown as 8.0. A null amount is passed to the formatter unchanged.
        val formattedBalance = CurrencyFormatter.format(amount?.absoluteValue, currencySymbol)

        val showConfirmProceedWithLowBalance by fragment.promoViewModel.balanceSheetVisibility().collectAsState()

        // Every callback hides the sheet first, so the shared visibility flow is reset whichever
        // action the user takes.
        ClearNegativeBalanceBottomSheetContent(
            visible = showConfirmProceedWithLowBalance,
            formattedBalance = formattedBalance,
            onTopUp = {
                fragment.promoViewModel.hideBalanceSheet()
                MyWalletActivity.start(fragment)
            },
            onChangePayment = {
                fragment.promoViewModel.hideBalanceSheet()
                fragment.continueBooking()
            },
            onDismiss = {
                fragment.promoViewModel.hideBalanceSheet()
            },
        )
    }
}
