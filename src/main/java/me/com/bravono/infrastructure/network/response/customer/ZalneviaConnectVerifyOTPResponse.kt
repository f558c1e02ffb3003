/*
 * Gson model of a verify-OTP reply with nullable status, code and message.
 */
package me.com.bravono.infrastructure.network.response.customer

import com.google.gson.annotations.SerializedName

data class ZalneviaConnectVerifyOTPResponse(

		@field:SerializedName("status")
		val status: String? = null,

		@field:SerializedName("code")
		val code: String? = null,

		@field:SerializedName("message")
		val message: String? = null
)
