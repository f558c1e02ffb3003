/*
 * Handles each result of the call-verification request by pushing events into the view model's
 * flows. Every result first emits SuccessState. Failures then go to emitError or handleApiError,
 * and a success with data is published to callVerifiedState.
 */
package me.com.bravono.onboarding.ui.phoneverification

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.SuccessState
import app.phone.ApiResult

internal class CallVerifiedCollector(
    private val model: PhoneVerificationViewModel,
) : FlowCollector<ApiResult<Unit>> {

    override suspend fun emit(value: ApiResult<Unit>) {
        model.errorEvents.emit(SuccessState)
        when (value) {
            is ApiResult.Failure -> {
                // An exception takes priority over any error body, and the early return skips the
                // error-code filtering below.
                val exception = value.readException()
                if (exception != null) {
                    model.emitError(value.readErrorCode(), exception)
                    return
                }

                // Error codes 4030 and 4018 are not passed to the generic error handler
                if (!value.readErrorBody()?.codeValue.equals("4030") &&
                    !value.readErrorBody()?.codeValue.equals("4018")
                ) {
                    model.handleApiError(value.readErrorBody(), value.readErrorCode())
                }
            }
            is ApiResult.Success -> {
                val enityData = value.readData()
                if (enityData == null) {
                    model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
                } else {
                    model.callVerifiedState.emit(enityData)
                    model.sendGoalToChurnZero(0)
                }
            }
        }
    }
}
