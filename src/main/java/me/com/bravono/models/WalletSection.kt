package me.com.bravono.models

import java.util.ArrayList

/**
 * Groups transactions under one date label; either field may be null.
 */
data class WalletSection(
    val date: String?,
    val transactions: ArrayList<WalletTransactionV2>?
) {

    /**
     * To get date value
     */
    fun getDateValue(): String? {
        return date
    }

    /**
     * To get transaction list
     */
    fun getTransactionList(): ArrayList<WalletTransactionV2>? {
        return transactions
    }

}
