/*
 * Loads the saved-card list for SavedCardsView. retryLoadCreditCards fetches the card
 * configuration for the current area and stores it in ConfigHolder. When the cached payment
 * service is HyperPay, it turns the active cards into HyperPayCardRecord rows, hands them to
 * HyperPayCardRecord.replaceAll and reloads through getCreditCards. getCreditCards reads the
 * records with a HyperPayCardLoadTask and passes them to the view through handleResponse. Loading
 * calls on the view wrap each step, and a failed config request asks the view to retry.
 */
package me.com.bravono.v2.ui.wallet.presenters

import app.startup.ConfigHolder
import me.com.bravono.domain.managers.AreaManager
import me.com.bravono.infrastructure.database.HyperPayCardRecord
import me.com.bravono.infrastructure.service.utils.HyperPayCardLoadTask
import me.com.bravono.models.CreditCardTopUpConfigModel
import me.com.bravono.models.HyperPayCardModel
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.TopUpConfigEndpoint
import me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType.CreditCardTopUpConfig
import me.com.bravono.utils.AppConstants
import me.com.bravono.v2.ui.wallet.interactors.InteractorConstants
import me.com.bravono.v2.ui.wallet.views.SavedCardsView

class PaymentMethodsPresenter(view: SavedCardsView, interactor: InteractorConstants) {

    private val view: SavedCardsView

    companion object {
        /**
         * Reaches the private view of the given presenter; it is called from the load task's
         * callback in getCreditCards.
         */
        private fun handleResponse(presenter: PaymentMethodsPresenter, list: List<HyperPayCardRecord>?) {
            presenter.view.showLoading()
            presenter.view.showCards(list!!)
        }
    }

    init {
        this.view = view
    }

    fun retryLoadCreditCards() {
        view.hideLoading()
        val topUpConfigEndpoint = TopUpConfigEndpoint()
        val areaCode: String = AreaManager.getInstance().currentAreaCode
        topUpConfigEndpoint.getCardConfigs(areaCode, object : ApiCallback<CreditCardTopUpConfig> {
            override fun onSucceed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                view.showLoading()
                // The response is mapped to the domain model with a fresh TopUpConfigEndpoint; a
                // null model leaves the config already held in ConfigHolder unchanged.
                val creditCardTopUpConfig: CreditCardTopUpConfig? = apiResponseData.model as CreditCardTopUpConfig?
                val creditCardTopUpConfigModel: CreditCardTopUpConfigModel? =
                        if (creditCardTopUpConfig != null) TopUpConfigEndpoint().toDomainConfig(creditCardTopUpConfig) else null
                if (creditCardTopUpConfigModel != null) {
                    ConfigHolder.setTopUpConfig(creditCardTopUpConfigModel)
                }
                // Compared with the lowercase name of the HYPERPAY constant; for any other service
                // nothing happens after showLoading, and the card list is not reloaded.
                if (ConfigHolder.getCachedPaymentService() == AppConstants.PaymentService.HYPERPAY.nameLowerCase()) {
                    // Stays empty when the config or its active-card list is null, and is still
                    // passed to replaceAll in that case.
                    val hyperPayCardRecords: MutableList<HyperPayCardRecord> = ArrayList<HyperPayCardRecord>()
                    if (creditCardTopUpConfigModel != null) {
                        val hyperPayActiveCards: List<HyperPayCardModel>? = creditCardTopUpConfigModel.hyperPayActiveCards
                        if (hyperPayActiveCards != null) {
                            for (hyperPayActiveCard in hyperPayActiveCards) {
                                val hyperPayCardRecord = HyperPayCardRecord()
                                hyperPayCardRecord.cardNumber = hyperPayActiveCard.ccNumber
                                hyperPayCardRecord.cardName = hyperPayActiveCard.ccName
                                hyperPayCardRecord.cardBrand = hyperPayActiveCard.cardBrand
                                hyperPayCardRecord.expiry = hyperPayActiveCard.expire
                                hyperPayCardRecord.registrationID = hyperPayActiveCard.registrationId
                                hyperPayCardRecord.bin = hyperPayActiveCard.bin
                                // A missing favorite flag is stored as false.
                                hyperPayCardRecord.favorite = hyperPayActiveCard.favorite ?: false
                                hyperPayCardRecords.add(hyperPayCardRecord)
                            }
                        }
                    }
                    HyperPayCardRecord.replaceAll(hyperPayCardRecords)
                    // Called after replaceAll returns, so the load task starts only once the new
                    // records have been handed over.
                    getCreditCards()
                }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out CreditCardTopUpConfig>) {
                view.showLoading()
                view.retry()
            }
        })
    }

    fun getCreditCards() {
        view.hideLoading()
        val hyperPayCardLoadTask = HyperPayCardLoadTask { creditCards -> handleResponse(this, creditCards) }
        hyperPayCardLoadTask.execute()
    }
}
