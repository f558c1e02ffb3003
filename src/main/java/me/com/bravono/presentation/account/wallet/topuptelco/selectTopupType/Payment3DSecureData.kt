/*
 * Holds a Gson-parsed payment reply with status, payment id, response code, balance and nested
 * redirect URLs.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Payment3DSecureData(
    @SerializedName("urls") var urls3DSecure:Payment3DSecureUrlData?,
    @SerializedName("status") var status: String,
    @SerializedName("payment_id") var paymentId: String,
    @SerializedName("response_code") var responseCode: Int,
    @SerializedName("balance") var balance: Float

): Serializable
