/*
 * Handles each result of the user-package flow and emits SuccessState first for every value. A
 * success with data updates the payment method and emits IdleState. It then publishes the response
 * through userPackageResponse and setPackageResponse, sets the payment method state to the
 * response's packages and updates the customer. A success without data emits a translated generic
 * server error. A failure hands the exception, error body and codes to handleExceptionFor without
 * passing isPackageSubscribe, unlike the subscribe collector.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import app.phone.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse

class UserSubscribedPackageCollector(
    private val model: SubscriptionViewModel,
    private val scope: CoroutineScope,
) : FlowCollector<ApiResult<UserPackageResponse>> {

    override suspend fun emit(value: ApiResult<UserPackageResponse>) {
        model.errorEvents.emit(SuccessState)
        when (value) {
            is ApiResult.Success -> {
                value.readData()?.let { response ->

                    model.updatePaymentMethod(response)
                    model.errorEvents.emit(IdleState)

                    model.userPackageResponse.emit(response)
                    model.setPackageResponse(response)

                    model.paymentMethodState.value = response.packages
                    model.updateCustomer(response)
                } ?: model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
            }
            is ApiResult.Failure -> {
                val errorBody = value.readErrorBody()
                model.handleExceptionFor(
                    exception = value.readException(),
                    errorBody = errorBody,
                    errorCode = value.readErrorCode(),
                    apiErrorCode = errorBody?.codeValue,
                    scope = scope,
                )
            }
        }
    }
}
