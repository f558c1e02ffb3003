package me.com.bravono.v2.ui.account.presenters

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.v2.ui.account.interactors.ForgotPasswordInteractor

import okhttp3.ResponseBody
import validation.InputValidator
import validation.PhoneNumberValidator
import views.ForgotPasswordView

class ForgotPasswordPresenter(
    private val mView: ForgotPasswordView,
    private val mInteractor: ForgotPasswordInteractor
) {

    fun isEmail(input: String): Boolean = InputValidator.isValidEmail(input.trim())

    /** Anything that is not an e-mail is taken as a phone number to be normalised. */
    fun isPhoneNumber(input: String): Boolean = input.isNotBlank() && !isEmail(input)

    fun isValidPhoneNumber(phone: String): Boolean = PhoneNumberValidator.isValidPhoneNumber(phone)

    /**
     * On success the user is told to check the mailbox; a failure shows the translated error of
     * its code.
     */
    fun requestResetByEmail(email: String) {
        mInteractor.requestResetByEmail(email.trim(), object : ApiCallback<ResponseBody> {
            override fun onSucceed(apiResponseData: ApiResponseData<out ResponseBody>) {
                mView.showEmailDialog(email.trim())
            }

            override fun onFailed(apiResponseData: ApiResponseData<out ResponseBody>) {
                mView.showTranslatedMessage("error_${apiResponseData.error?.codeValue ?: apiResponseData.statusCode}")
            }
        })
    }
}
