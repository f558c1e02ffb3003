/*
 * Converts each session request result into events on the view model. After the leading
 * SuccessState, an exception goes to emitError, an error body becomes a DetailedError with a
 * formatted message, and a successful payload is published to sessionEvents.
 */
package me.com.bravono.onboarding.ui.phoneverification

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import app.phone.ApiResult
import session.JwtSessionModel

internal class SessionResultCollector(
    private val model: PhoneVerificationViewModel,
) : FlowCollector<ApiResult<JwtSessionModel>> {

    override suspend fun emit(value: ApiResult<JwtSessionModel>) {
        model.errorEvents.emit(SuccessState)

        when (value) {
            is ApiResult.Failure -> {
                val exception = value.readException()
                if (exception != null) {
                    model.emitError(value.readErrorCode(), exception)
                } else {
                    // The message comes from formatError, while the code attached to the error
                    // falls back to an empty string when no body is present.
                    val errorMessage =
                        model.formatError(
                            value.readErrorBody(),
                            value.readErrorCode(),
                        )
                    model.errorEvents.emit(
                        DetailedError(
                            errorMessage,
                            value.readErrorBody()?.codeValue ?: "",
                        ),
                    )
                }
            }
            is ApiResult.Success -> {
                val data = value.readData()
                if (data == null) {
                    model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
                } else {
                    model.errorEvents.emit(IdleState)
                    // Only an exact 200 publishes the session, so a 201 with data still emits
                    // IdleState but sends nothing to sessionEvents.
                    if (value.readResponseCode() == 200) model.sessionEvents.emit(data)
                }
            }
        }
    }
}
