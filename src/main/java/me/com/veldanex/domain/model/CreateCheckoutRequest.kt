/*
 * Describes the JSON body that starts a checkout. Gson maps each private field to the key named in
 * its annotation. Parcelize lets the same object travel between Android components inside a Bundle
 * or Intent.
 */
package me.com.veldanex.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is optional and defaults to null except createRegistration, which is sent as true
 * unless a caller passes false. Because all parameters have defaults, Kotlin also emits a
 * no-argument constructor. Under Gson's default settings, null fields are left out of the
 * serialized JSON. The amount is a string of cents, so any number formatting must happen before
 * the object is built.
 */
@Parcelize
data class CreateCheckoutRequest(
    @SerializedName("userId")
    private val userId: String? = null,
    @SerializedName("userType")
    private val userType: String? = null,
    @SerializedName("actionType")
    private val actionType: String? = null,
    @SerializedName("amountInCents")
    private val amountInCents: String? = null,
    @SerializedName("payType")
    private val payType: String? = null,
    @SerializedName("walletIndicator")
    private val walletIndicator: String? = null,
    @SerializedName("referenceType")
    private val referenceType: String? = null,
    @SerializedName("currency")
    private val currency: String? = null,
    @SerializedName("cardBrand")
    private val cardBrand: String? = null,
    @SerializedName("zalneviaCardId")
    private val zalneviaCardId: String? = null,
    @SerializedName("walletMobileNumber")
    private val walletMobileNumber: String? = null,
    @SerializedName("areaCode")
    private val areaCode: String? = null,
    @SerializedName("referenceId")
    private val referenceId: String? = null,
    @SerializedName("createRegistration")
    private val createRegistration: Boolean = true
) : Parcelable
