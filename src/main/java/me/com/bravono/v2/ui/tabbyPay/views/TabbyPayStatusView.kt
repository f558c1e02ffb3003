/*
 * Screen callbacks for a status request: progress on and off, not logged in, success or failure.
 */
package me.com.bravono.v2.ui.tabbyPay.views

import me.com.bravono.models.TabbyPayStatusResponse

interface TabbyPayStatusView {

    fun showProgress()

    fun dismissProgress()

    fun onNotLoggedIn()

    fun onSuccess(response: TabbyPayStatusResponse?)

    fun onFail(message: String?)
}
