/*
 * Turns each credit-card top-up config result from the repository flow into updates on the view
 * model's shared uiState, a refreshed store of HyperPay cards and a cached top-up config.
 * CreditCardListFetcher passes an instance to the flow's collect, after it has set uiState to
 * EmptyState. The same scope is handed on to the view model's error handling on failure.
 */
package me.com.bravono.v2.ui.sideMenu.subscription

import app.phone.ApiResult
import app.startup.ConfigHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.onboarding.utlis.DetailedError
import me.com.bravono.onboarding.utlis.IdleState
import me.com.bravono.onboarding.utlis.SuccessState
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.utils.AppConstants

/**
 * Collects the credit-card top-up config result.
 *
 * Always emits `SuccessState` first. On Success with data:
 *  - emit `IdleState`
 *  - convert to domain `CreditCardTopUpConfigModel` via `TopUpConfigEndpoint().toDomainConfig(value)`
 *  - if `ConfigHolder.getCachedPaymentService()` ==
 *    `AppConstants.PaymentService.HYPERPAY.nameLowerCase()`:
 *      build a `HyperPayCardRecord` for each of the config's `hyperPayActiveCards`, replace
 *      all stored cards, and emit the list to `SubscriptionViewModel.mutableCreditCardsEvents`.
 *  - cache the top-up config via `ConfigHolder.setTopUpConfig`.
 * On Success without data emits DetailedError("generic_server_error"). On Failure shows the error.
 */
class CreditCardListCollector(
    private val scope: CoroutineScope,
    private val viewModel: SubscriptionViewModel,
) : FlowCollector<ApiResult<CreditCardTopUpConfig?>> {

    /**
     * Runs once for each element of the flow, so a flow that emits several results repeats the
     * whole sequence, including SuccessState, for each one.
     */
    override suspend fun emit(result: ApiResult<CreditCardTopUpConfig?>) {
        viewModel.uiState.emit(SuccessState)
        when (result) {
            is ApiResult.Success -> {
                val nullableConfig = result.data
                // A successful response with no body counts as an error, and the early return
                // skips conversion, the card update and config caching, so the previously cached
                // config is kept.
                if (nullableConfig == null) {
                    viewModel.uiState.emit(DetailedError(viewModel.translate("generic_server_error")))
                    return
                }
                viewModel.uiState.emit(IdleState)
                val domainConfig: CreditCardTopUpConfigModel =
                    TopUpConfigEndpoint().toDomainConfig(nullableConfig)
                // Only when the cached payment service string equals the lowercase HYPERPAY name
                // are the stored cards and the card event touched; any other value, including
                // null, skips straight to caching the config.
                if (ConfigHolder.getCachedPaymentService() ==
                    AppConstants.PaymentService.HYPERPAY.nameLowerCase()
                ) {
                    val hyperPayCards = ArrayList<HyperPayCardRecord>()
                    // A null hyperPayActiveCards leaves the list empty, and that empty list still
                    // goes to replaceAll and to the event flow.
                    domainConfig.hyperPayActiveCards?.forEach { card ->
                        val record = HyperPayCardRecord()
                        record.cardNumber = card.getCcNumberValue()
                        record.cardName = card.getCcNameValue()
                        record.cardBrand = card.getCardBrandName()
                        record.expiry = card.getExpireDate()
                        record.registrationID = card.getRegistrationIdValue()
                        record.bin = card.getBinCode()
                        // A missing favorite flag is stored as false.
                        record.favorite = card.getFavoriteFlag() ?: false
                        hyperPayCards.add(record)
                    }
                    // The store is updated before the event is emitted, so anything reacting to
                    // the event and reading the store finds the new cards.
                    HyperPayCardRecord.replaceAll(hyperPayCards)
                    viewModel.mutableCreditCardsEvents.emit(hyperPayCards)
                }
                // Reached for every success with data, whatever the payment service.
                ConfigHolder.setTopUpConfig(domainConfig)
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
