package me.com.bravono.v2.ui.account.interactors

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint

import okhttp3.ResponseBody

class ForgotPasswordInteractor {

    /**
     * Asks the backend to e-mail a reset link to [email].
     */
    fun requestResetByEmail(email: String, callback: ApiCallback<in ResponseBody>) {
        AccountEndpoint().forgotPassword(email, callback)
    }
}
