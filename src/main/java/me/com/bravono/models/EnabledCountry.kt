/*
 * Gson-mapped pair of a country code and its OTP method, each nullable.
 */
package me.com.bravono.models

import com.google.gson.annotations.SerializedName

data class EnabledCountry(
    @SerializedName("country_code")
    val countryCode: String? = null,
    @SerializedName("otp_method")
    val otpMethod: String? = null
)
