/*
 * Turns each mark-dormant result into UI events: success goes on to a login session with the
 * captured token; failure reports the exception, or the API error body when there is none.
 */
package me.com.bravono.onboarding.ui.phoneverification

import dormantaccount.MarkResponse
import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState

internal class MarkDormantAccountsCollector(
    private val viewModel: PhoneVerificationViewModel,
    private val verificationToken: String
) : FlowCollector<ApiResult<MarkResponse?>> {

    override suspend fun emit(result: ApiResult<MarkResponse?>) {
        // SuccessState is emitted first for every result, before the outcome is known.
        viewModel.errorEvents.emit(SuccessState)
        when (result) {
            is ApiResult.Success -> {
                viewModel.errorEvents.emit(IdleState)
                viewModel.createLoginSession(verificationToken)
            }
            is ApiResult.Failure ->
                result.exception?.let { viewModel.emitError(result.errorCode, it) }
                    ?: viewModel.showApiError(result.errorBody, result.errorCode)
        }
    }
}
