/*
 * Screen callbacks for a remove request: progress on and off, not logged in, success or failure.
 */
package me.com.bravono.v2.ui.tabbyPay.views

import me.com.bravono.models.TabbyPayRemoveResponse

interface TabbyPayRemoveView {

    fun showProgress()

    fun dismissProgress()

    fun onNotLoggedIn()

    fun onSuccess(response: TabbyPayRemoveResponse?)

    fun onFail(message: String?)
}
