package me.com.bravono.v2.ui.account.interactors

import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint

import okhttp3.ResponseBody

class ResetPasswordInteractor {

    /**
     * Sets [newPassword] for the account verified with [temporaryToken].
     */
    fun resetPassword(temporaryToken: String, newPassword: String, callback: ApiCallback<in ResponseBody>) {
        AccountEndpoint().resetPassword(temporaryToken, newPassword, callback)
    }
}
