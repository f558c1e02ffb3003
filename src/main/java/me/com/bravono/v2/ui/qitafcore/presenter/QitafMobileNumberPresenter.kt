package me.com.bravono.v2.ui.qitafcore.presenter

import java.util.Locale
import me.com.bravono.data.remote.model.qitaf.QitafResponse
import me.com.bravono.infrastructure.repository.CustomerRepository
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.qitafcore.repository.QitafMobileNumberRepository
import me.com.bravono.v2.ui.qitafcore.view.QitafMobileNumberView

/**
 * Sends the Qitaf number for a verification code. The requests carry the signed-in customer's id
 * as their token; without a customer the view opens sign-in.
 */
class QitafMobileNumberPresenter(
    private val view: QitafMobileNumberView,
    private val repository: QitafMobileNumberRepository
) {
    private var requestToken: String? = null

    fun resume() {
        requestToken = CustomerRepository.getInstance().customer?.id
        if (requestToken == null) view.navigateToLogin()
    }

    fun getRequestToken(): String? = requestToken

    fun sendMobileNumber(mobileNumber: String, customerId: String) {
        view.showLoading()
        repository.sendMobileNumber(mobileNumber, customerId, object : ApiCallback<QitafResponse> {
            override fun onSucceed(apiResponseData: ApiResponseData<out QitafResponse>) {
                view.hideLoading()
                apiResponseData.model?.let { view.onResponseReceived(it) }
            }

            override fun onFailed(apiResponseData: ApiResponseData<out QitafResponse>) {
                view.hideLoading()
                view.showMessage(apiResponseData.error?.errorValue?.descriptionValue ?: apiResponseData.messageText)
            }
        })
    }

    /** A new code to the same number. */
    fun resendCode(mobileNumber: String, customerId: String) = sendMobileNumber(mobileNumber, customerId)

    /** The time left as "mm:ss". */
    fun formatTime(millisUntilFinished: Long): String =
        String.format(Locale.US, "%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60)
}
