package me.com.bravono.v2.ui.auth.login

import me.com.bravono.models.Customer

interface LoginView {
    fun showErrorDialog(message: String)

    fun setEmailOrPhone(s: String?)

    fun dismissDialog()

    fun showConnectionError()

    fun navigateToPhoneVerification(customer: Customer, isReloginFlow: Boolean)

    fun onStatusMessage(s: String?)

    fun showToast(i: Int)

    fun finishWithSuccess()

    fun hideLoading3()

    fun requestSmartLockCredentials()

    fun close()

    fun showNoAccountForFacebook()

    fun showPasswordError()

    fun openHelpCenter()
}
