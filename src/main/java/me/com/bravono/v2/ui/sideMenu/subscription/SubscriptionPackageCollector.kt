/*
 * Turns each result of the package-update flow into calls on the view model. A success that
 * carries data emits IdleState, stores the package only when status is "expired", and then updates
 * the customer before handing status to handleSubscriptionStatus, in that order. A success without
 * data emits a translated generic server error instead. A failure emits SuccessState and passes
 * the exception, error body, codes and scope to handleExceptionFor.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import app.phone.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.v2.ui.sideMenu.subscription.remotemodels.UserPackageResponse

internal class SubscriptionPackageCollector(
    private val model: SubscriptionViewModel,
    private val status: String,
    private val scope: CoroutineScope,
) : FlowCollector<ApiResult<UserPackageResponse>> {
    override suspend fun emit(value: ApiResult<UserPackageResponse>) {
        when (value) {
            is ApiResult.Success -> {
                if (value.data == null) {
                    model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
                } else {
                    model.errorEvents.emit(IdleState)
                    // Any other status still updates the customer but leaves the package state
                    // unchanged.
                    if (status == "expired") {
                        model.getMutablePackageState().emit(value.data)
                    }
                    model.updateCustomer(value.data!!)
                    model.handleSubscriptionStatus(status)
                }
            }

            is ApiResult.Failure -> {
                model.errorEvents.emit(SuccessState)
                model.handleExceptionFor(
                    exception = value.readException(),
                    errorBody = value.readErrorBody(),
                    errorCode = value.readErrorCode(),
                    apiErrorCode = value.readErrorBody()?.codeValue,
                    scope = scope
                )
            }
        }
    }
}
