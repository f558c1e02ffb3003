package me.com.bravono.v2.ui.qitafcore.presenter

import me.com.bravono.data.remote.model.qitaf.QitafResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.qitafcore.repository.QitafTopupRepository
import me.com.bravono.v2.ui.qitafcore.view.QitafTopupView

/** Redeems the amount of Qitaf points into the wallet; success shows the receipt. */
class QitafTopupPresenter(
    private val view: QitafTopupView,
    private val repository: QitafTopupRepository
) {
    fun topup(mobileNumber: String, otp: String, amount: String, customerId: String) {
        view.showProgress()
        repository.topup(mobileNumber, otp, amount, customerId, object : ApiCallback<QitafResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out QitafResponse>) {
                view.hideProgress()
                apiResponseData.model?.let {
                    view.showReceipt(it)
                    view.onTopupSuccess()
                }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out QitafResponse>) {
                view.hideProgress()
                view.showError(apiResponseData.error?.errorValue?.descriptionValue ?: apiResponseData.messageText,
                    apiResponseData.statusCode)
            }
        })
    }
}
