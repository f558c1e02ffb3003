package me.com.bravono.data.remote.model.qitaf

import com.google.gson.annotations.SerializedName

/** The server's answer to a Qitaf request (a code sent, or points redeemed into the wallet). */
class QitafResponse {
    @SerializedName("message")
    var message: String? = null
}
