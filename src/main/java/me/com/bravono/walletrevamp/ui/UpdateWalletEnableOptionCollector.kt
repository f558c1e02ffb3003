/*
 * Applies the outcome of the wallet-enable update: success applies the tracking setting for the
 * chosen value and sets errorEvents to IdleState, while failure reverts the shown option and emits
 * an error.
 */
package me.com.bravono.walletrevamp.ui

import app.phone.ApiResult
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import okhttp3.ResponseBody

internal class UpdateWalletEnableOptionCollector(
    private val viewModel: MyWalletViewModel,
    private val useWallet: Boolean,
    private val customerRepository: CustomerRepositoryImpl
) : FlowCollector<ApiResult<ResponseBody>> {
    
    override suspend fun emit(result: ApiResult<ResponseBody>) {
        if (result is ApiResult.Success) {
            // Tracking is changed only after the server accepts the update, and it uses the same
            // flag that was sent.
            viewModel.invokeSetTrackingEnabled(useWallet, customerRepository)
            viewModel.errorEvents.emit(IdleState)
        } else if (result is ApiResult.Failure) {
            // Revert the option on failure
            viewModel.belnefenBalanceEvents.emit(!useWallet)
            val error = result.readException()
            val code = result.readErrorCode()
            // A failure that carries an exception goes to emitError with its code; without one, a
            // translated generic server error is emitted instead.
            if (error != null) {
                viewModel.emitError(code, error)
            } else {
                viewModel.errorEvents.emit(
                    DetailedError(
                        error = viewModel.translate("generic_server_error"),
                    ),
                )
            }
        }
    }

}
