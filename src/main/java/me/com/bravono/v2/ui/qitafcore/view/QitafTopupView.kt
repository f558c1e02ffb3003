package me.com.bravono.v2.ui.qitafcore.view

import me.com.bravono.data.remote.model.qitaf.QitafResponse

/** The Qitaf screen that redeems points into the wallet. */
interface QitafTopupView {
    fun showProgress()
    fun hideProgress()
    fun onTopupSuccess()
    fun showReceipt(qitafResponse: QitafResponse)
    fun showError(message: String?, errorCode: Int)
    fun openMobileNumberScreen()
}
