/*
 * Holds payment and fare-formatting settings that Gson reads from JSON through @SerializedName,
 * where some property names differ from their keys, such as decimal becoming decimalEnabled.
 */
package me.com.bravono.infrastructure.network.response.config

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, a missing key yields true for both decimal flags, 0f for the
 * three Float values and null for the rest; roundFareEstimate being Boolean? lets callers see an
 * absent value as null rather than false.
 */
data class PaymentRulesConfigs constructor(
    @SerializedName("accepted_credit_cards")
    val acceptedCreditCards: List<String>? = null,
    @SerializedName("decimal")
    val decimalEnabled: Boolean = true,
    @SerializedName("final_value_decimal")
    val finalValueDecimal: Boolean = true,
    @SerializedName("rounding_mode")
    val roundingMode: String? = null,
    @SerializedName("thousand_separator")
    val thousandSeparator: String? = null,
    @SerializedName("decimal_separator")
    val decimalSeparator: String? = null,
    @SerializedName("marginal_fare_with_dropoff")
    val marginalFareWithDropOff: Float = 0f,
    @SerializedName("minimum_fare_without_dropoff")
    val minFareWithoutDropOff: Float = 0f,
    @SerializedName("ride_ccard_vat_percentage")
    val rideCreditCardVatPercentage: Float = 0f,
    @SerializedName("round_fare_estimate")
    val roundFareEstimate: Boolean? = null
) {

    /**
     * Prints each property under its Kotlin name, not its JSON key.
     */
    override fun toString(): String {
        return "PaymentRulesConfigs(" +
                "acceptedCreditCards=$acceptedCreditCards, " +
                "decimalEnabled=$decimalEnabled, " +
                "finalValueDecimal=$finalValueDecimal, " +
                "roundingMode=$roundingMode, " +
                "thousandSeparator=$thousandSeparator, " +
                "decimalSeparator=$decimalSeparator, " +
                "marginalFareWithDropOff=$marginalFareWithDropOff, " +
                "minFareWithoutDropOff=$minFareWithoutDropOff, " +
                "rideCreditCardVatPercentage=$rideCreditCardVatPercentage, " +
                "roundFareEstimate=$roundFareEstimate" +
                ")"
    }
}
