/*
 * Carries the body of a payment-status query, pairing an identifier and OTP value with the
 * device's locale, token, OS type and a plan id.
 */
package me.com.veldanex.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All six fields default to null and are private, so they are set only through the constructor and
 * read by Gson through reflection.
 */
@Parcelize
data class PayStatusRequest(
    @SerializedName("veldaNexId")
    private val veldaNexId: String? = null,
    @SerializedName("otpValue")
    private val otpValue: String? = null,
    @SerializedName("deviceLocale")
    private val deviceLocale: String? = null,
    @SerializedName("deviceToken")
    private val deviceToken: String? = null,
    @SerializedName("osType")
    private val osType: String? = null,
    @SerializedName("planId")
    private val planId: String? = null
) : Parcelable
