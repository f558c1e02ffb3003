/*
 * Turns each linked-accounts result into view model state. A failure goes to emitError when it
 * carries an exception, otherwise to handleApiError. A success emits IdleState, then either a
 * generic error or the account list.
 */
package me.com.bravono.onboarding.ui.phoneverification

import account.LinkedAccount
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import app.phone.ApiResult

internal class LinkedAccountsCollector(
    private val model: PhoneVerificationViewModel,
) : FlowCollector<ApiResult<List<LinkedAccount?>?>> {

    override suspend fun emit(value: ApiResult<List<LinkedAccount?>?>) {
        model.errorEvents.emit(SuccessState)
        when (value) {
            is ApiResult.Failure -> {
                val exception = value.readException()
                if (exception != null) {
                    model.emitError(value.readErrorCode(), exception)
                    return
                }
                model.handleApiError(value.readErrorBody(), value.readErrorCode())
            }
            is ApiResult.Success -> {
                model.errorEvents.emit(IdleState)
                val data = value.readData()
                if (data == null) {
                    model.errorEvents.emit(
                        DetailedError(
                            model.translate("generic_server_error"),
                        ),
                    )
                } else {
                    // Null entries are dropped, so [a, null, b] becomes a two-item list, and an
                    // empty response still replaces the state with an empty list.
                    model.accountsState.emit(ArrayList(data.filterNotNull()))
                }
                // Reads the state's current value rather than data, so after a null payload a list
                // already held still enables resend, while an empty list leaves resend untouched.
                if (model.accountsState.value.isNotEmpty()) {
                    model.setResendAvailable(true)
                }
            }
        }
    }
}
