/*
 * Wraps account calls on accountApi. Each method builds one request and passes it, with the
 * caller's callback, to enqueue from ApiCaller. Results come back as raw ResponseBody without
 * parsing. The password calls add the device locale as text, and the property update sends its map
 * as a JSON body.
 */
package me.com.bravono.network.retrofit.endpoints

import app.dto.CustomerResetPassword

import java.util.HashMap
import java.util.Locale

import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller

import okhttp3.ResponseBody
import okhttp3.RequestBody.Companion.toRequestBody

class AccountEndpoint : ApiCaller() {
    fun deleteAccount(callback: ApiCallback<in ResponseBody>) {
        enqueue(accountApi.deleteAccount(), callback)
    }

    fun forgotPassword(email: String, callback: ApiCallback<in ResponseBody>) {
        // Locale.toString gives language and country together, such as en_US, so the server
        // receives the full locale tag.
        enqueue(accountApi.forgotPassword(email, Locale.getDefault().toString()), callback)
    }

    fun requestDriverSignUp(phoneNumber: String, callback: ApiCallback<in ResponseBody>) {
        enqueue(accountApi.requestDriverSignUp(phoneNumber), callback)
    }

    fun updateCustomerProperties(map: HashMap<String, Any>, callback: ApiCallback<in ResponseBody>) {
        // The whole map becomes one JSON object, so {"name" to "x"} is sent as {"name":"x"}; the
        // map's entries alone define the payload.
        enqueue(accountApi.updateCustomerPropertiesCall(GsonUtils.toJson(map).toRequestBody()), callback)
    }

    fun resetPassword(temporaryToken: String, newPassword: String, callback: ApiCallback<in ResponseBody>) {
        enqueue(accountApi.resetPassword(CustomerResetPassword(temporaryToken, newPassword, Locale.getDefault().toString())), callback)
    }
}
