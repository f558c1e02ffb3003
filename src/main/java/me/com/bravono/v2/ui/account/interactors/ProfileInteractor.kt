package me.com.bravono.v2.ui.account.interactors

import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.models.ProfileConfigs
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint
import me.com.bravono.network.retrofit.endpoints.ConfigEndpoints
import me.com.bravono.network.retrofit.endpoints.CustomerEndpoints
import okhttp3.ResponseBody

/**
 * The profile screen's calls: the profile option lists, the customer and the property update.
 */
class ProfileInteractor {

    fun fetchConfigs(callback: ApiCallback<ProfileConfigs>) {
        ConfigEndpoints().fetchConfig(callback)
    }

    fun fetchCustomer(callback: ApiCallback<LoginResponse?>) {
        CustomerEndpoints().fetchCustomerInfo(callback)
    }

    fun updateProfile(map: HashMap<String, Any>, callback: ApiCallback<in ResponseBody>) {
        AccountEndpoint().updateCustomerProperties(map, callback)
    }
}
