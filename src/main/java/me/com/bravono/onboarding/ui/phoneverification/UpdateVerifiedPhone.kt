/*
 * Sends a temporary token and phone number to the repository's verified-phone update and maps each
 * result of the returned flow to state events on errorEvents. It follows the same steps as
 * updateCustomerEmail but saves no profile and sends event 19 on success.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState

internal suspend fun PhoneVerificationViewModel.updateVerifiedPhone(
    temporaryToken: String,
    phoneNumber: String
) {
    errorEvents.emit(EmptyState)
    var cacheFlow = repository.updateVerifiedPhone(temporaryToken, phoneNumber)
    cacheFlow.collect(object : FlowCollector<ApiResult<Any?>> {
        override suspend fun emit(value : ApiResult<Any?>) {
            // SuccessState is emitted for every result, failures included, before the branch picks
            // the final state.
            errorEvents.emit(SuccessState)
            when (value) {
                is ApiResult.Success -> {
                    val data = value.readData()
                    if (data == null) {
                        // A success that carries no data is still reported as the translated
                        // generic server error.
                        errorEvents.emit(DetailedError(translate("generic_server_error")))
                    } else {
                        errorEvents.emit(IdleState)
                        sendEvent(19)
                    }
                }
                is ApiResult.Failure -> {
                    val error = value.readException()
                    if (error != null) {
                        // Exception failures go to emitError; body-only failures become a
                        // DetailedError with the formatted message and the body's codeValue, or an
                        // empty code.
                        emitError(value.readErrorCode(), error)
                    } else {
                        errorEvents.emit(
                            DetailedError(
                                formatError(value.readErrorBody(), value.readErrorCode()),
                                value.readErrorBody()?.codeValue.orEmpty()
                            )
                        )
                    }
                }
            }
        }
    })
}
