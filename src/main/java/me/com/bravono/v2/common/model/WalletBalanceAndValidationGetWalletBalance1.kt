/*
 * Lets callers read and write mWalletBalance on one WalletBalanceAndValidation instance through
 * Kotlin's property-reference interface; get and set cast the stored receiver and access the
 * property directly.
 */
package me.com.bravono.v2.common.model

import kotlin.jvm.internal.MutablePropertyReference0Impl
import me.com.bravono.infrastructure.network.response.customer.WalletBalance

/*
 * Bound mutable reference to [WalletBalanceAndValidation.mWalletBalance]
 */
internal class WalletBalanceAndValidationGetWalletBalance1(
		receiver: WalletBalanceAndValidation
) : MutablePropertyReference0Impl(
		receiver,
		WalletBalanceAndValidation::class.java,
		"mWalletBalance",
		"getMWalletBalance()Lme/com/bravono/infrastructure/network/response/customer/WalletBalance;",
		0
) {
	/**
	 * Throws ClassCastException for any value that is neither null nor a WalletBalance.
	 */
	override fun set(value: Any?) {
		(receiver as WalletBalanceAndValidation).mWalletBalance = value as WalletBalance?
	}

	override fun get(): Any? {
		return (receiver as WalletBalanceAndValidation).mWalletBalance
	}
}
