/*
 * Nullable wallet balance amount with its currency symbol, plus plain getters.
 */
package me.com.bravono.models

data class WalletBalance(val balance: Float?, val currencySymbol : String?){
    fun getBalanceValue() = balance
    fun getCurrencyText() = currencySymbol
}
