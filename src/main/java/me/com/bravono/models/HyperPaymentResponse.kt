/*
 * Payment result filled from the payment_success, balance and message keys. The three get methods
 * return these properties unchanged, giving null for any that were never set.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class HyperPaymentResponse(

	@SerializedName("payment_success")
	val paymentSuccess: Boolean? = null,

	@SerializedName("balance")
	val balance: Balance? = null,

	@SerializedName("message")
	val message: String? = null
){

	fun getBalanceInfo():Balance? {
		return balance
	}

	fun getPaymentSuccessFlag():Boolean? {
		return paymentSuccess
	}

	fun getMessageText():String? {
		return message
	}


}
