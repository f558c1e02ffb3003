/*
 * Holds the three URLs from a payment reply's urls object, mapped by Gson from its JSON keys.
 */
package me.com.bravono.presentation.account.wallet.topuptelco.selectTopupType

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Payment3DSecureUrlData(
    @SerializedName("3d_secure") var url3DSecure: String,
    @SerializedName("success") var urlSuccess: String,
    @SerializedName("fail") var urlFailure: String

): Serializable
