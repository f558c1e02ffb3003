/*
 * Each wallet details result from a flow is routed into the view model: a success with data
 * replaces optionState, and a failure becomes a formatted error on emailErrorEvents.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.models.WalletDetailsV2

internal class GetUserWalletStatementHistoryCollector(
    private val model: UserProfileViewModel
) : FlowCollector<ApiResult<WalletDetailsV2>> {
    override suspend fun emit(value: ApiResult<WalletDetailsV2>) {
        when(value){
            is ApiResult.Success -> {
                val data = value.readData()
                // A success without data changes nothing, so the previous optionState stays.
                if (data != null) {
                    model.optionState.value = data
                }
            }
            is ApiResult.Failure -> {
                val errorBody = value.readErrorBody()
                val code = value.readErrorCode()
                model.emailErrorEvents.emit(model.formatError(errorBody, code))
            }
        }
    }
}
