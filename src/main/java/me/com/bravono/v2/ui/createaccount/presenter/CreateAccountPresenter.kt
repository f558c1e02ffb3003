package me.com.bravono.v2.ui.createaccount.presenter

import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.GraphRequest
import me.com.bravono.R
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.Customer
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiResponseData
import me.com.bravono.network.retrofit.endpoints.CustomerEndpoints
import me.com.bravono.v2.ui.createaccount.router.CreateAccountRouter
import me.com.bravono.v2.ui.createaccount.view.CreateAccountView
import validation.InputValidator
import validation.PhoneNumberValidator

/**
 * Checks the sign-up form and holds the customer being signed up. The account is made when its
 * phone is verified (the phone verification screen); refreshCustomer then loads the signed-in
 * customer.
 */
class CreateAccountPresenter(
    private val view: CreateAccountView,
    private var customer: Customer,
    private val router: CreateAccountRouter
) {

    fun getCustomer(): Customer = customer

    fun isNameValid(name: String): Boolean = InputValidator.isNotBlank(name)

    fun isPhoneNumberValid(phone: String): Boolean = PhoneNumberValidator.isValidPhoneNumber(phone.trim())

    fun isPasswordValid(password: String): Boolean = InputValidator.isValidPassword(password)

    /** Digits only, behind one "+". */
    fun formatPhoneNumber(phone: String): String = "+" + phone.filter { it.isDigit() }

    fun createAccount(customer: Customer, accessToken: String?) {
        this.customer = customer
        view.openPhoneVerification(customer, accessToken != null)
    }

    /** Fills the form from the Facebook profile of the signed-in Facebook user. */
    fun loginWithFacebook(accessToken: String) {
        val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken()) { json, _ ->
            json?.optString("name")?.takeIf { it.isNotEmpty() }?.let { customer.name = it }
            json?.optString("email")?.takeIf { it.isNotEmpty() }?.let { customer.email = it }
            view.fillCustomerData(customer, accessToken)
        }
        request.parameters = Bundle().apply { putString("fields", "name,email") }
        request.executeAsync()
    }

    /** Loads the signed-in customer from the session and finishes; [customer] stays until it comes. */
    fun refreshCustomer(customer: Customer) {
        this.customer = customer
        CustomerEndpoints().fetchCustomerInfo(object : ApiCallback<LoginResponse?> {
            override fun onSucceed(apiResponseData: ApiResponseData<out LoginResponse?>) {
                val response = apiResponseData.model ?: return
                AppPreferences.saveAuthTokens(response)
                this@CreateAccountPresenter.customer = Customer(response.customer)
                router.startSession(this@CreateAccountPresenter.customer)
                view.finishWithSuccess()
            }

            override fun onFailed(apiResponseData: ApiResponseData<out LoginResponse?>) {
                when (apiResponseData.statusCode) {
                    -1 -> view.showConnectionError()
                    415 -> view.showUpdateAppError()
                    else -> view.showShortToast(R.string.common_connection_error)
                }
            }
        })
    }
}
