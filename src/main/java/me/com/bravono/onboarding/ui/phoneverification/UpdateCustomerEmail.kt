/*
 * Sends a temporary token to the repository's customer email update and turns each result of the
 * returned flow into state events on errorEvents. It emits EmptyState before the call and
 * SuccessState for every result. A result with data saves the customer profile, then emits
 * IdleState and event 22; null data or a failure ends in an error state.
 */
package me.com.bravono.onboarding.ui.phoneverification

import app.phone.ApiResult
import app.util.PairFactory
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState

internal suspend fun PhoneVerificationViewModel.updateCustomerEmail(token: String) {
    errorEvents.emit(EmptyState)

    // The request body holds a single temporary_token entry built by PairFactory.
    val body = hashMapOf(
        PairFactory.create("temporary_token", token)
    )
    var cacheFlow = repository.updateCustomerEmail(body)
    cacheFlow.collect(object : FlowCollector<ApiResult<Any?>> {
        override suspend fun emit(value : ApiResult<Any?>) {
            errorEvents.emit(SuccessState)
            when (value) {
                is ApiResult.Success -> {
                    val data = value.readData()
                    if (data == null) {
                        errorEvents.emit(DetailedError(translate("generic_server_error")))

                    } else {
                        // saveCustomerProfileFrom returns before IdleState and event 22 are
                        // emitted.
                        saveCustomerProfileFrom()
                        errorEvents.emit(IdleState)
                        sendEvent(22)
                    }
                }
                is ApiResult.Failure -> {
                    val error = value.readException()
                    if (error != null) {
                        // A failure carrying an exception goes to emitError with its code;
                        // otherwise the error body and code are formatted, and the body's
                        // codeValue (empty when the body or value is null) is attached.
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
