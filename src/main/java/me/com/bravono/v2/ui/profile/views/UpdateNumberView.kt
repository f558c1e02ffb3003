package me.com.bravono.v2.ui.profile.views

import me.com.bravono.models.Customer

interface UpdateNumberView {
    fun onCustomerUpdated(customer: Customer)

    fun showError(messageId: Int)

    fun navigateToLogin()

    fun finishWithSuccess()
}
