/*
 * Applies each transaction-account result to the shared customer record and to belnefenNumber, and
 * on status 200 with a mobile number goes on to loadBelnefenBalance. A success writes earnAccount
 * and burnAccount into the customer's verificationCode and verificationId, then sets
 * belnefenNumber from the mobile number, so the mobile overrides the burn account. It uses the
 * same initialLoadDone pattern as the balance collector: the first result only sets the flag, and
 * later ones emit IdleState or ErrorState.
 */
package me.com.bravono.walletrevamp.ui

import app.belnefen.BelnefenTransactionResponse
import app.phone.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.onboarding.utlis.ErrorState
import me.com.bravono.onboarding.utlis.IdleState

class BelnefenTransactionCollector(
    private val scope: CoroutineScope,
    private val viewModel: MyWalletViewModel
) : FlowCollector<ApiResult<BelnefenTransactionResponse>> {

    override suspend fun emit(value: ApiResult<BelnefenTransactionResponse>) {
        with(viewModel) {
            when (value) {
                is ApiResult.Success -> {
                    // With no customer, these assignments are skipped, but belnefenNumber is still
                    // set.
                    CustomerRepositoryImpl.getInstance()?.customer.also { customer ->
                        customer?.verificationCode = value.data?.earnAccount.orEmpty()

                        // A missing burn account clears verificationId and leaves belnefenNumber as
                        // it was.
                        value.data?.burnAccount?.let {
                            customer?.verificationId = it
                            // Every occurrence of "+966" is removed, not just a leading one, and a
                            // value without it is kept as is.
                            belnefenNumber.value = it.replace("+966", "")
                        } ?: run {
                            customer?.verificationId = ""
                        }
                    }

                    value.data?.mobile?.let {
                        belnefenNumber.value = it.replace("+966", "")
                        // Only status 200 calls loadBelnefenBalance, and it passes the unstripped
                        // mobile. Any other status, including null, counts as a non-error result.
                        when (value.data?.status) {
                            200 -> {
                                loadBelnefenBalance(it)
                            }

                            else -> {
                                if (initialLoadDone) {
                                    errorEvents.emit(IdleState)
                                } else initialLoadDone = true
                            }
                        }

                    } ?: run {
                        // A success without a mobile number is handled like a failure, but
                        // belnefenNumber is kept.
                        if (initialLoadDone) {
                            errorEvents.emit(ErrorState)
                        } else initialLoadDone = true
                    }
                }

                is ApiResult.Failure -> {
                    if (initialLoadDone) {
                        errorEvents.emit(ErrorState)
                    } else initialLoadDone = true
                    // A failure clears belnefenNumber but leaves the customer record untouched.
                    belnefenNumber.value = ""
                }
            }
        }
    }
}
