package me.com.bravono.v2.ui.profile.callbacks

import java.util.HashMap
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.endpoints.AccountEndpoint
import okhttp3.ResponseBody

/** Sends the new phone number of the customer to the customer properties. */
class UpdateNumberCallback {

    fun updatePhoneNumber(phone: String, callback: ApiCallback<in ResponseBody>) {
        val map = HashMap<String, Any>()
        map["phone"] = phone
        AccountEndpoint().updateCustomerProperties(map, callback)
    }
}
