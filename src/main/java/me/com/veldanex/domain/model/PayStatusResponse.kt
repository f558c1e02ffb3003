/*
 * Holds the payment-status reply as decoded by Gson. Each JSON key lands in the private field
 * named in its annotation, and a key that is missing leaves that field null.
 */
package me.com.veldanex.domain.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is private, so other code cannot read these values through property access. They
 * show up only in the generated toString, equals and hashCode, or through reflection. Amounts and
 * card details arrive as strings, and no numeric parsing happens here.
 */
@Parcelize
data class PayStatusResponse(
    @SerializedName("transactionStatus")
    private val transactionStatus: String? = null,
    @SerializedName("transactionStatusMessage")
    private val transactionStatusMessage: String? = null,
    @SerializedName("referenceId")
    private val referenceId: String? = null,
    @SerializedName("referenceType")
    private val referenceType: String? = null,
    @SerializedName("actionType")
    private val actionType: String? = null,
    @SerializedName("veldaNexId")
    private val veldaNexId: String? = null,
    @SerializedName("gatewayId")
    private val gatewayId: String? = null,
    @SerializedName("description")
    private val description: String? = null,
    @SerializedName("amountInCents")
    private val amountInCents: String? = null,
    @SerializedName("currency")
    private val currency: String? = null,
    @SerializedName("eci")
    private val eci: String? = null,
    @SerializedName("cardBin")
    private val cardBin: String? = null,
    @SerializedName("cardBrand")
    private val cardBrand: String? = null
) : Parcelable
