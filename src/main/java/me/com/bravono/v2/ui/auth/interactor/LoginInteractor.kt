package me.com.bravono.v2.ui.auth.interactor

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.models.Customer
import me.com.bravono.network.retrofit.api.ApiCaller
import me.com.bravono.v2.common.utils.LocaleUtils
import retrofit2.Response

/** The sign-in requests of the login screen (customer/create-session) and the session they start. */
class LoginInteractor(private val context: Context) : ApiCaller() {

    /** Answers the server's response, or null when no response came (no connection). */
    fun interface LoginCallback {
        fun onResult(response: Response<LoginResponse>?)
    }

    fun login(emailOrPhone: String, password: String, callback: LoginCallback) =
        createSession(hashMapOf("email" to emailOrPhone, "password" to password), callback)

    fun loginWithFacebook(accessToken: String, callback: LoginCallback) =
        createSession(hashMapOf("social_token" to accessToken, "social_type" to "facebook"), callback)

    private fun createSession(body: HashMap<String, String>, callback: LoginCallback) {
        body["gcm_id"] = AppPreferences.getRegistrationId() ?: ""
        MainScope().launch {
            val response = try {
                accountApi.createSession(body)
            } catch (e: Exception) {
                null
            }
            callback.onResult(response)
        }
    }

    fun getCountryCode(): String = LocaleUtils.getCountryCode(context)

    /** Keeps the response's tokens and gives the customer it names. */
    fun saveTokens(response: LoginResponse): Customer {
        AppPreferences.saveAuthTokens(response)
        return Customer(response.customer)
    }

    fun startSession(customer: Customer) {
        SessionManager.getInstance().onCustomerLoggedIn(context, customer)
    }
}
