/*
 * Handles each result of a promotional-preferences request. A success with non-null data is
 * converted by the view model and stored in its promotion state. A failure's body and code are
 * formatted into a message emitted on the email error flow.
 */
package me.com.bravono.v3.userprofile.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import app.phone.ApiResult
import me.com.bravono.models.PromotionalPreferences

internal class PreferencesResultCollector(
    private val viewModel: UserProfileViewModel
) : FlowCollector<ApiResult<PromotionalPreferences>> {
    override suspend fun emit(value: ApiResult<PromotionalPreferences>) {
        handlePreferencesResult(value)
    }

    private suspend fun handlePreferencesResult(result: ApiResult<PromotionalPreferences>) {
        when (result) {
            is ApiResult.Success -> {
                val success = result
                val preferences = success.readData()
                // A success carrying null data changes nothing.
                if (preferences != null) {
                    viewModel.promotionState.value = viewModel.buildPromotionalPreferences(preferences)
                }
            }
            is ApiResult.Failure -> {
                val failure = result
                val errorMessage = viewModel.formatError(failure.readErrorBody(), failure.readErrorCode())
                viewModel.emailErrorFlow.emit(errorMessage)
            }
        }
    }
}
