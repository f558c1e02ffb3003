/*
 * Requests account deletion from AccountEndpoint and reports the outcome through the two-method
 * Callback, via ResponseHandler.
 */
package me.com.bravono.v2.ui.account.interactors

import me.com.bravono.network.retrofit.endpoints.AccountEndpoint

class AccountInteractor {

    fun deleteAccount(callback: Callback) {
        AccountEndpoint().deleteAccount(ResponseHandler(callback))
    }

    interface Callback {
        fun onSuccess()
        fun onFailure()
    }
}
