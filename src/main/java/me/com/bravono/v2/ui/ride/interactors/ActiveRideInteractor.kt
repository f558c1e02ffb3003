package me.com.bravono.v2.ui.ride.interactors

import app.startup.AppState
import me.com.bravono.R
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl
import me.com.bravono.infrastructure.service.utils.core.DebugLog
import me.com.bravono.models.Customer
import me.com.bravono.models.RideRequest

/**
 * Interactor for customer, payment method and ride request data
 */
class ActiveRideInteractor {
    private var app: EasyApp = EasyApp.getInstance()



    /**
     * Get customer information
     *
     * @return [me.com.bravono.models.Customer]
     */
    val customer: Customer
        get() = CustomerRepositoryImpl.getInstance().customer

    /**
     * Gets payment methods, falling back to the default ones when none are stored
     *
     * @return List<String> list of payment method names
     */
    fun getPaymentMethods(): List<String>? {
        // Methods come from AppState.pendingEvents; when that list is empty, three localized
        // defaults are used in the order cash, credit card, prepayment.
        var paymentMethods: List<String> = AppState.pendingEvents
        if (paymentMethods.isEmpty()) {
            paymentMethods = mutableListOf(
                app.getString(R.string.Cash),
                app.getString(R.string.CreditCard),
                app.getString(R.string.PrePayment)
            )
        }
        // Runs after the list is chosen and only logs, so it never changes the returned methods.
        validateRideState()
        return paymentMethods
    }

    /**
     * Get ride request
     * @return [RideRequest]
     */
    val rideRequest: RideRequest?
        get() = AppState.rideManager.rideRequest

    /**
     * Logs when the user has no ride request or no customer
     */
    private fun validateRideState() {
        // Only writes a debug log; callers get no signal when either value is missing.
        if (customer == null || rideRequest == null)
            DebugLog.logDebug("No customer or no ride request found")
    }


}
