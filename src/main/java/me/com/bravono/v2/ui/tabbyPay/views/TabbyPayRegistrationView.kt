/*
 * Screen callbacks for a registration request: progress on and off, not logged in, success or
 * failure.
 */
package me.com.bravono.v2.ui.tabbyPay.views

import me.com.bravono.models.TabbyPayRegistrationResponse

interface TabbyPayRegistrationView {

    fun showProgress()

    fun dismissProgress()

    fun onNotLoggedIn()

    fun onSuccess(response: TabbyPayRegistrationResponse?)

    fun onFail(message: String?)
}
