/*
 * Listener contract for loading and changing customers: progress display, empty, error and retry
 * states, selection, removal by index, page changes, refresh, loaded configs and updates.
 */
package callbacks

import me.com.bravono.models.Customer
import me.com.bravono.models.ProfileConfigs

interface CustomerCallback {
    fun showProgress()

    fun dismissProgress()

    fun onEmpty()

    fun onError(code: String)

    fun onRetry()

    fun onCustomerSelected(customer: Customer)

    fun onItemRemoved(index: Int)

    fun onPageChanged(newCustomersCount: Int)

    fun onRefresh()

    fun onCustomersLoaded(customers: Array<ProfileConfigs>)

    fun onCustomerUpdated(customer: Customer)
}
