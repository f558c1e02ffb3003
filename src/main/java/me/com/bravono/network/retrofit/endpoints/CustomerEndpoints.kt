/*
 * Asks the account API to validate the current session and returns a LoginResponse to the caller's
 * callback. The request carries the device id and the registration id. It also carries the mobile
 * country and network codes and the operator string.
 */
package me.com.bravono.network.retrofit.endpoints

import android.content.Context
import android.telephony.TelephonyManager
import me.com.bravono.application.EasyApp
import me.com.bravono.infrastructure.network.response.customer.LoginResponse
import me.com.bravono.infrastructure.preferences.AppPreferences
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import app.startup.AppState

class CustomerEndpoints : ApiCaller() {

    fun fetchCustomerInfo(callback: ApiCallback<LoginResponse?>) {
        val envMcc = EasyApp.app.resources.configuration.mcc
        val envMnc = EasyApp.app.resources.configuration.mnc
        val telephonyManager =
            EasyApp.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The operator string comes from the telephony system service. The mcc and mnc come from
        // the resource configuration, so all three values are read fresh on every call.
        val opt: String = telephonyManager.networkOperator
        enqueue(
            accountApi.validateSession(
                AppState.deviceUniqueId, AppPreferences.getRegistrationId(), envMcc, envMnc, opt
            ), callback
        )
    }

}
