/*
 * Models a wallet balance read from JSON and turns its value and currency into display text,
 * putting a minus sign before debit amounts.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName
import me.zalnevia.utilitysdk.util.CurrencyFormatter

data class WalletBalanceV2(
    @SerializedName("value")
    var value: Float?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("currency")
    var currency: String?
) {

    /**
     * To format the amount.
     */
    fun formatAmount(): String? {
        // The result stays null unless both value and currency are non-null, because each let
        // block runs only on a non-null receiver.
        var formattedAmount: String? = null
        // Only the exact, case-sensitive string "debit" takes this branch. "credit", null or any
        // other type is formatted without a sign.
        if (type == DEBIT) {
            // For example, value 12.5 with type "debit" gives "-" followed by CurrencyFormatter's
            // text for 12.5.
            formattedAmount = value?.let {
                currency?.let { currency ->
                    "-" + CurrencyFormatter.formatCurrency(it, currency = currency)
                }
            }
        } else {
            formattedAmount = value?.let {
                currency?.let { currency ->
                    CurrencyFormatter.formatCurrency(it, currency = currency)
                }
            }
        }
        return formattedAmount
    }

    /**
     * To get currency code
     */
    fun getCurrencyCode(): String? {
        return currency
    }

    /**
     * To get type name
     */
    fun getTypeName(): String? {
        return type
    }

    /**
     * To get balance amount value
     */
    fun getAmount(): Float? {
        return value
    }

    companion object {
        const val CREDIT = "credit"
        const val DEBIT = "debit"
    }

}
