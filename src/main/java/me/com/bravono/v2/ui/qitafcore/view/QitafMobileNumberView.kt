package me.com.bravono.v2.ui.qitafcore.view

import me.com.bravono.data.remote.model.qitaf.QitafResponse

/** The Qitaf screens that ask the server to send a code to the customer's Qitaf number. */
interface QitafMobileNumberView {
    fun onResponseReceived(qitafResponse: QitafResponse)
    fun navigateToLogin()
    fun showLoading()
    fun hideLoading()
    fun showMessage(message: String?)
}
