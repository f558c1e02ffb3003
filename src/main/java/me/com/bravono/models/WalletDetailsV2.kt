package me.com.bravono.models

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable, so a response without balance or transactions leaves them null rather
 * than empty.
 */
data class WalletDetailsV2(
    @SerializedName("balance")
    val balance: WalletBalanceV2?,
    @SerializedName("transactions")
    val transactions: List<WalletTransactionV2>?
) {

    /**
     * To get wallet balance value
     */
    fun getBalanceValue(): WalletBalanceV2? {
        return balance
    }

    /**
     * To get wallet transaction list
     */
    fun getTransactionList(): List<WalletTransactionV2>? {
        return transactions
    }

}
