/*
 * Holds one non-null balance, set only through the single constructor.
 */
package me.com.bravono.infrastructure.network.response.customer

import com.google.gson.annotations.SerializedName

class BalanceResponse {

    @SerializedName("balance")
    val balance: Float

    constructor(balance: Float) {
        this.balance = balance
    }
}
