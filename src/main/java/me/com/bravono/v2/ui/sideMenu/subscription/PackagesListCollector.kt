package me.com.bravono.v2.ui.sideMenu.subscription

import app.phone.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.network.response.config.Packages
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState

/**
 * Collects the packages result.
 *
 * Always emits `SuccessState` first. On Success with data: emits `IdleState`, then pushes the
 * packages list to `SubscriptionViewModel.mutablePackagesEvents`.
 * On Success without data emits DetailedError("generic_server_error").
 * On Failure: shows the standard error UI.
 */
class PackagesListCollector(
    private val scope: CoroutineScope,
    private val viewModel: SubscriptionViewModel,
) : FlowCollector<ApiResult<ArrayList<Packages>?>> {

    override suspend fun emit(result: ApiResult<ArrayList<Packages>?>) {
        // As in the card collector, SuccessState precedes every outcome, failures included.
        viewModel.uiState.emit(SuccessState)
        when (result) {
            is ApiResult.Success -> {
                val nullableData = result.data
                if (nullableData == null) {
                    // Only a null list is an error. An empty list counts as a success and is
                    // forwarded unchanged.
                    viewModel.uiState.emit(DetailedError(viewModel.translate("generic_server_error")))
                    return
                }
                // IdleState is emitted before the packages, so uiState changes ahead of the
                // packages event.
                viewModel.uiState.emit(IdleState)
                viewModel.mutablePackagesEvents.emit(nullableData)
            }
            is ApiResult.Failure -> viewModel.handleExceptionFor(
                exception = result.readException(),
                errorBody = result.errorBody,
                errorCode = result.errorCode,
                apiErrorCode = result.errorBody?.codeValue,
                scope = scope,
            )
        }
    }
}
