/*
 * Turns each balance result into the displayed balance. A success clears the error state and, when
 * a balance is present, divides it by the rate held in transactionsText. That rate is filled by
 * the country config collector, so it should load first. A failure blanks the displayed value.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.IdleState
import app.belnefen.BelnefenBalanceResponse
import app.phone.ApiResult

internal class WalletTopUpBelnefenBalanceCollector(
    private val model: WalletTopUpAmountViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<ApiResult<BelnefenBalanceResponse>> {
    override suspend fun emit(value: ApiResult<BelnefenBalanceResponse>) {
        when (value) {
            is ApiResult.Success -> {
                model.errorEvents.emit(IdleState)
                val availableBalance = value.data?.body?.availableBalance
                // A success without a balance leaves the previously displayed value untouched.
                if (availableBalance != null) {
                    val transactions = model.transactionsText.value.toIntOrNull()
                    // Balance divided by the configured points-per-SAR rate
                    model.belnefenBalanceText.value = if (transactions != null && transactions > 0) {
                        // Integer division truncates, so a balance of "1050" with a rate of "100"
                        // gives "10". A non-numeric balance gives "0".
                        availableBalance.toIntOrNull()?.div(transactions)?.toString() ?: "0"
                    } else {
                        "0"
                    }
                }
            }

            is ApiResult.Failure -> model.belnefenBalanceText.value = ""
        }
    }
}
