/*
 * Listener contract for picking a customer by object or position, with back and progress hooks.
 */
package callbacks

import me.com.bravono.models.Customer

interface CustomerSelectionCallback {
    fun onBack()

    fun onCustomerChosen(customer: Customer)

    fun onSelected(position: Int)
    fun showProgress()
    fun dismissProgress()
}
