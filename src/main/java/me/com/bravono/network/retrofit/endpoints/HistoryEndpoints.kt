/*
 * Fetches the wallet statement for a date range and turns the wallet payment usage on or off,
 * passing each call and its callback to the inherited enqueue.
 */
package me.com.bravono.network.retrofit.endpoints

import me.com.bravono.models.WalletDetailsV2
import me.com.bravono.network.retrofit.api.ApiCallback
import me.com.bravono.network.retrofit.api.ApiCaller
import okhttp3.ResponseBody

class HistoryEndpoints : ApiCaller() {

    fun fetchDateRangeSummary(dateFrom: String, dateTo: String, callback: ApiCallback<WalletDetailsV2?>) {
        enqueue(accountApi.getWalletStatementHistoryCall(dateFrom, dateTo), callback)
    }

    fun fetchPaymentStatus(usePayment: Boolean, callback: ApiCallback<ResponseBody>) {
        // The flag is sent as text: true becomes "1" and false becomes "0".
        enqueue(accountApi.setWalletUsageCall(if (usePayment) "1" else "0"), callback)
    }

}
