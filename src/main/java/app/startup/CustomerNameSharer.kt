/*
 * Sends the stored customer's email to UserIdentity.identify, and does nothing when that email is
 * null or empty.
 */
package app.startup

import android.content.Context
import identity.UserIdentity
import me.com.bravono.infrastructure.repository.CustomerRepositoryImpl

internal class CustomerNameSharer(private val context: Context) {
    fun shareCustomerName() {
        val customer = CustomerRepositoryImpl.getInstance().customer

        if (customer.email.isNullOrEmpty()) return
        UserIdentity.identify(context, customer.email)
    }
}
