package me.com.bravono.v2.ui.createaccount.router

import android.app.Activity
import me.com.bravono.domain.managers.SessionManager
import me.com.bravono.models.Customer

/** Where the sign-up screen goes once an account is signed in: the app's session of that customer. */
class CreateAccountRouter(private val activity: Activity) {

    fun startSession(customer: Customer) {
        SessionManager.getInstance().onCustomerLoggedIn(activity, customer)
    }
}
