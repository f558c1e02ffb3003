/*
 * Binds one WalletBalanceAndValidation instance and reads or writes its mWalletBalance property
 * through the mutable property reference API, casting the stored receiver on each call.
 */
package me.com.bravono.v2.common.model

import kotlin.jvm.internal.MutablePropertyReference0Impl
import me.com.bravono.infrastructure.network.response.customer.WalletBalance

/*
 * Bound mutable reference to [WalletBalanceAndValidation.mWalletBalance]
 */
internal class WalletBalanceAndValidationIsBalancedLoaded1(
		receiver: WalletBalanceAndValidation
) : MutablePropertyReference0Impl(
		receiver,
		WalletBalanceAndValidation::class.java,
		"mWalletBalance",
		"getMWalletBalance()Lme/com/bravono/infrastructure/network/response/customer/WalletBalance;",
		0
) {
    /**
     * Throws ClassCastException unless the value is null or a WalletBalance.
     */
    override fun set(value: Any?) {
        (receiver as WalletBalanceAndValidation).mWalletBalance = value as WalletBalance?
    }

    /**
     * Returns whatever balance is currently stored on the receiver, null included.
     */
    override fun get(): Any? {
        return (receiver as WalletBalanceAndValidation).mWalletBalance
    }
}
