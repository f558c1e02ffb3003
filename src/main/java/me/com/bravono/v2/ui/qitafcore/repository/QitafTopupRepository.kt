package me.com.bravono.v2.ui.qitafcore.repository

import me.com.bravono.data.remote.model.qitaf.QitafResponse
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller

/** Redeems Qitaf points, confirmed by the code sent to the number, into the customer's wallet. */
class QitafTopupRepository : ApiCaller() {

    fun topup(mobileNumber: String, otp: String, amount: String, customerId: String, callback: ApiCallback<in QitafResponse>) {
        enqueue(accountApi.redeemQitafPoints(mobileNumber, otp, amount, customerId), callback)
    }
}
