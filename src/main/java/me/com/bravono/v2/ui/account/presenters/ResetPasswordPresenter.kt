package me.com.bravono.v2.ui.account.presenters

import contracts.ResetPasswordView
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.account.interactors.ResetPasswordInteractor

import okhttp3.ResponseBody
import validation.InputValidator

class ResetPasswordPresenter(
    private val mView: ResetPasswordView,
    private val mInteractor: ResetPasswordInteractor
) {

    fun isPasswordValid(password: String): Boolean = InputValidator.isValidPassword(password)

    fun doPasswordsMatch(password: String, confirmation: String): Boolean = password == confirmation

    /**
     * Progress runs from 0 to 100 around the request. A 404 means the verified phone has no
     * account; other failures report their error code, or the generic error without one.
     */
    fun resetPassword(temporaryToken: String, newPassword: String) {
        mView.onProgressChanged(0)
        mInteractor.resetPassword(temporaryToken, newPassword, object : ApiCallback<ResponseBody> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody>) {
                mView.onProgressChanged(100)
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody>) {
                mView.onProgressChanged(100)
                val code = apiResponseData.error?.codeValue
                when {
                    apiResponseData.statusCode == 404 -> mView.showPhoneNotAssociatedError()
                    code != null -> mView.onError(code)
                    else -> mView.showGenericError()
                }
            }
        })
    }
}
