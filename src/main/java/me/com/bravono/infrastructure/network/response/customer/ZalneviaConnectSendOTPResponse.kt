/*
 * Gson model of a send-OTP reply: status, OTP prefix, remaining attempts and time interval.
 */
package me.com.bravono.infrastructure.network.response.customer

import com.google.gson.annotations.SerializedName

/**
 * Both integer fields default to -1 when no value is given.
 */
data class ZalneviaConnectSendOTPResponse(

		@field:SerializedName("status")
		val status: String? = null,

		@field:SerializedName("otp_prefix")
		val otpPrefix: String? = null,

		@field:SerializedName("remaining_attempts")
		val remainingAttempts: Int = -1,

		@field:SerializedName("otp_time_interval")
		val timeInterval: Int = -1
)
