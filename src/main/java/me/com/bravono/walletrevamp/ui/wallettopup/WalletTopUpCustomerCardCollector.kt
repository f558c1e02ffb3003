/*
 * Handles saved-card configuration results. A success with data loads cards from it, while a
 * success without data or any failure emits an error event. A failure that carries an exception
 * goes through emitError with its error code; otherwise the translated generic server error is
 * shown.
 */
package me.com.bravono.walletrevamp.ui.wallettopup

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import app.phone.ApiResult

internal class WalletTopUpCustomerCardCollector(private val model: WalletTopUpAmountViewModel) :
    FlowCollector<ApiResult<CreditCardTopUpConfig?>> {
    override suspend fun emit(value: ApiResult<CreditCardTopUpConfig?>) {
        when (value) {
            is ApiResult.Success -> {
                value.data?.let {
                    model.loadCardsFromConfigFor(it)
                } ?: run {
                    // An empty success counts as a server error, not as having no cards.
                    model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
                }
            }

            is ApiResult.Failure -> {
                val exception = value.readException()
                if (exception != null) {
                    model.emitError(value.readErrorCode(), exception)
                } else {
                    model.errorEvents.emit(DetailedError(model.translate("generic_server_error")))
                }
            }
        }
    }
}
