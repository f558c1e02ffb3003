package me.com.bravono.v2.ui.auth.presenter

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import me.com.bravono.R
import me.com.bravono.v2.common.utils.CountryCodes
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.v2.ui.auth.interactor.LoginInteractor
import me.com.bravono.v2.ui.auth.login.LoginView
import retrofit2.Response
import validation.InputValidator
import validation.PhoneNumberValidator

/** Checks the login form and signs in by password or Facebook, telling the view the outcome. */
class LoginPresenter(private val view: LoginView, private val interactor: LoginInteractor) {

    fun isPhoneNumber(input: String): Boolean =
        input.isNotBlank() && !InputValidator.isValidEmail(input.trim())

    /** The number in E.164 form, read in the country of [countryCode]; unchanged when it can't be read. */
    fun formatPhoneNumber(phone: String, countryCode: String): String {
        val util = PhoneNumberUtil.getInstance()
        return try {
            util.format(util.parse(phone, CountryCodes.toIso2Code(countryCode.uppercase())), PhoneNumberUtil.PhoneNumberFormat.E164)
        } catch (e: NumberParseException) {
            phone
        }
    }

    /** A phone number typed without its "+" dial code. */
    fun shouldFormatPhoneNumber(input: String): Boolean =
        isPhoneNumber(input) && !input.trim().startsWith("+")

    fun formatPhoneNumberForLogin(input: String): String =
        formatPhoneNumber(input.trim(), interactor.getCountryCode())

    fun isValidEmailOrPhone(input: String): Boolean =
        InputValidator.isValidEmail(input.trim()) || PhoneNumberValidator.isValidPhoneNumber(input.trim())

    fun isValidPassword(password: String): Boolean = InputValidator.isValidPassword(password)

    fun login(emailOrPhone: String, password: String) {
        interactor.login(emailOrPhone, password) { onLoginResponse(it, false) }
    }

    fun loginWithFacebook(accessToken: String) {
        interactor.loginWithFacebook(accessToken) { onLoginResponse(it, true) }
    }

    private fun onLoginResponse(response: Response<LoginResponse>?, facebook: Boolean) {
        view.hideLoading3()
        val body = response?.body()
        when {
            response == null -> view.showConnectionError()
            response.isSuccessful && body?.customer != null -> {
                val customer = interactor.saveTokens(body)
                // An unverified phone is verified first; the session starts there.
                if (customer.isPhoneVerified) {
                    interactor.startSession(customer)
                    view.requestSmartLockCredentials()
                } else {
                    view.navigateToPhoneVerification(customer, false)
                }
            }
            facebook && response.code() == 404 -> view.showNoAccountForFacebook()
            response.code() in 400..499 -> view.showPasswordError()
            else -> view.showToast(R.string.common_connection_error)
        }
    }
}
