/*
 * Keeps one process-wide wallet balance, restored from preferences as Gson JSON on first access
 * and saved back whenever a new balance object is set. setWalletBalance stamps the currency symbol
 * before persisting. WalletThreshold objects read the live balance on each call, so they reflect
 * later updates.
 */
package me.com.bravono.v2.common.model

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.annotations.SerializedName

import app.startup.ConfigHolder

import me.com.bravono.infrastructure.preferences.PreferenceStore
import me.com.bravono.infrastructure.service.utils.core.GsonUtils
import me.com.bravono.infrastructure.service.utils.FareFormatter
import me.com.bravono.models.WalletBalanceV2

import kotlin.math.max

class Wallet {

    /**
     * Stays unset until setWalletBalance runs or a JSON restore fills it. Reading it directly
     * before then throws, so outside callers use getWalletBalance or hasWalletBalance.
     */
    @SerializedName("walletBalance")
    private lateinit var walletBalance: WalletBalanceV2

    private fun persist() {
        PreferenceStore.saveValue("KEY_DATA_PERSIST_FOR_WALLET", GsonUtils.toJson(this))
    }

    // Computes how much the current balance falls short of the given amounts (negative inputs count as 0)
    inner class WalletThreshold(requested: Float, base: Float) {
        private val extra: Float = max(requested, 0f)
        private val base: Float = max(base, 0f)

        /**
         * Example: with extra 10, additional 5 and balance 12, the target is 15 and the shortfall
         * is 3. A null balance, or one at or above the target, gives 0.
         */
        fun shortfallWith(additional: Float): Float {
            val target = extra + additional
            val current = walletBalance.value?.toFloat()

            return if (current != null && current < target) {
                target - current
            } else 0f
        }

        /**
         * Compares against base alone, so base 20 and balance 15 give 5.
         */
        val shortfall: Float
            get() {
                val current = walletBalance.value?.toFloat()

                return if (current != null && current < base) {
                    base - current
                } else 0f
            }
    }

    fun createThreshold(requested: Float, base: Float): WalletThreshold {
        return WalletThreshold(requested, base)
    }

    fun getWalletBalance(): WalletBalanceV2? {
        return if (::walletBalance.isInitialized) walletBalance else null
    }

    fun hasWalletBalance(): Boolean {
        return ::walletBalance.isInitialized
    }

    /**
     * Returns false when either the cached config threshold or the balance is missing. For a
     * threshold of -5, a balance of -10 counts as low.
     */
    fun isBalanceLow(): Boolean {
        val threshold = ConfigHolder.getCachedConfig()?.customerNegativeBalanceThreshold
        val balance = getWalletBalance()?.value

        if (balance == null || threshold == null) {
            return false
        } else {
            return balance < threshold
        }
    }

    fun setWalletBalance(walletBalanceV2: WalletBalanceV2) {
        walletBalance = walletBalanceV2
        walletBalance.currency = FareFormatter.getInstance()?.getCurrencySymbol()

        persist()
    }
    /**
     * Changes only the in-memory value and never calls persist, so a restore from preferences
     * returns the balance last passed to setWalletBalance.
     */
    fun updateBalance(newBalance: Float) {
        walletBalance.value = newBalance
    }

    companion object {
        private var instance: Wallet? = null

        private fun loadOrCreate(): Wallet {
            // Falls back to an empty Wallet when no JSON is stored or parsing yields null.
            return PreferenceStore.getValueOrDefault("KEY_DATA_PERSIST_FOR_WALLET", null)?.let { fromJson(it) } ?: Wallet()
        }

        @SuppressLint("CommitPrefEdits")
        private fun fromJson(json: String): Wallet? {
            return GsonUtils.fromJsonClass(json, Wallet::class.java)
        }

        // Returns the cached wallet, restoring it from preferences on first use
        fun getOrCreate(context: Context): Wallet {
            // The first call loads or creates the wallet, and later calls return the same cached
            // object.
            val wallet = (instance ?: loadOrCreate())
            instance = wallet

            return wallet
        }

    }
}
