/*
 * Handles each result of the package subscription flow and emits SuccessState on the error events
 * first for every value. A failure sends event 4, then passes the exception, error body, status
 * code and body code to the view model's handleExceptionFor, marked as a package subscription. A
 * success with data may store the wallet balance, then publishes the response to the package state
 * and updates the customer. A success without data emits a translated generic server error.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import app.phone.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.models.WalletBalanceV2
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v2.common.model.Wallet
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse

class SubscribePackageCollector(
    private val model: SubscriptionViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<ApiResult<UserPackageResponse>> {

    override suspend fun emit(value: ApiResult<UserPackageResponse>) {
        model.errorEvents.emit(SuccessState)
        when (value) {
            is ApiResult.Failure -> {
                model.sendEvent(4)
                // The error body is read once and serves both as the body and as the source of its
                // code value.
                val errorBody = value.readErrorBody()
                model.handleExceptionFor(
                    exception = value.readException(),
                    errorBody = errorBody,
                    errorCode = value.readErrorCode(),
                    apiErrorCode = errorBody?.codeValue,
                    scope = scope,
                    isPackageSubscribe = true
                )
            }
            is ApiResult.Success -> {
                model.errorEvents.emit(IdleState)
                value.readData()?.let {
                    // The balance is stored only when the payment method name is exactly wallet
                    // and a balance is present; its value is converted to Float and saved as a
                    // credit in the response's currency.
                    if (it.paymentMethod?.name == "wallet") {
                        it.balance?.let { balanceDTO ->
                            Wallet.getOrCreate(model.context)
                                .setWalletBalance(
                                    WalletBalanceV2(
                                        value = balanceDTO.value?.toFloat(),
                                        type = "credit",
                                        currency = balanceDTO.currency
                                    )
                                )
                        }
                    }
                    model.getMutablePackageState()
                        .emit(it)

                    model.updateCustomer(it)
                } ?: model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
            }
        }
    }
}
