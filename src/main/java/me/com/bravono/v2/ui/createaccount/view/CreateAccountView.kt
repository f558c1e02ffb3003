package me.com.bravono.v2.ui.createaccount.view

import me.com.bravono.models.Customer

interface CreateAccountView {
    fun showUpdateAppError()

    fun onCustomerLoaded()

    fun fillCustomerData(customer: Customer, accessToken: String)

    fun openPhoneVerification(customer: Customer, isFacebookSignUp: Boolean)

    fun showToast(messageId: Int)

    fun finishWithSuccess()

    fun showConnectionError()

    fun showShortToast(messageId: Int)
}
