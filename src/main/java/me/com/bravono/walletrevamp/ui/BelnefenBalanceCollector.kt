/*
 * Turns each balance result into the redeemable amount in redeemAmount by dividing the available
 * balance by the points-per-SAR text that CountryConfigCollector leaves in balanceState. It shares
 * initialLoadDone and errorEvents with the other collectors: while initialLoadDone is false, a
 * result only sets the flag; after that it emits IdleState or ErrorState. A failure clears
 * redeemAmount.
 */
package me.com.bravono.walletrevamp.ui

import app.belnefen.BelnefenBalanceResponse
import app.phone.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.ErrorState
import me.com.bravono.onboarding.utlis.IdleState

class BelnefenBalanceCollector(
    private val viewModel: MyWalletViewModel,
    private val scope: CoroutineScope
) : FlowCollector<ApiResult<BelnefenBalanceResponse>> {

    override suspend fun emit(value: ApiResult<BelnefenBalanceResponse>) {
        with(viewModel) {
            when (value) {
                is ApiResult.Success -> {
                    // This is integer division: "2500" with balanceState "10" gives "250". A zero,
                    // negative or unparsable divisor, or an unparsable balance, gives "0", and a
                    // null balance leaves redeemAmount unchanged.
                    value.data
                        ?.body
                        ?.availableBalance
                        ?.let { availableBalance ->
                            redeemAmount.value = balanceState.value
                                .toIntOrNull()
                                ?.takeIf { it > 0 }
                                ?.let { points ->
                                    availableBalance.toIntOrNull()?.div(points)?.toString()
                                } ?: "0"

                        }

                    if (initialLoadDone) {
                        errorEvents.emit(IdleState)
                    } else initialLoadDone = true
                }

                is ApiResult.Failure -> {

                    if (initialLoadDone) {
                        errorEvents.emit(ErrorState)
                    } else initialLoadDone = true
                    redeemAmount.value = ""
                }
            }
        }
    }
}
