package me.com.bravono.v2.ui.qitafcore.repository

import me.com.bravono.data.remote.model.qitaf.QitafResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller

/** Asks the server to send a Qitaf verification code to the mobile number. */
class QitafMobileNumberRepository : ApiCaller() {

    fun sendMobileNumber(mobileNumber: String, customerId: String, callback: ApiCallback<in QitafResponse>) {
        enqueue(accountApi.requestQitafCode(mobileNumber, customerId), callback)
    }
}
