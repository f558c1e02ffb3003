package views

import me.com.bravono.models.Customer
import me.com.bravono.models.ProfileConfigs

/**
 * What the profile presenter reports back to the edit-account screen.
 */
interface EditAccountView {
    fun onFinishRequested()
    fun onCustomerUpdated(customer: Customer)
    fun onConfigsLoaded(configs: Array<ProfileConfigs?>)
    fun onDeleteAccountAllowed()
    fun onCustomerSaved(customer: Customer)
    fun showMessage(message: String)
    fun showMessageResId(resId: Int)
    fun showToastResId(resId: Int)
    fun showNetworkError()
    fun dismissProgress()
}
