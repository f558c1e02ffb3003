package me.com.bravono.v2.ui.auth.login

import me.com.bravono.models.Customer

interface LoginView {
    fun showErrorDialog(message: String)

    fun setEmailOrPhone(text: String?)

    fun dismissDialog()

    fun showConnectionError()

    fun navigateToPhoneVerification(customer: Customer, isReloginFlow: Boolean)

    fun onStatusMessage(message: String?)

    fun showToast(messageResId: Int)

    fun finishWithSuccess()

    fun hideLoading3()

    fun requestSmartLockCredentials()

    fun close()

    fun showNoAccountForFacebook()

    fun showPasswordError()

    fun openHelpCenter()
}
