/*
 * Holds one fare breakdown: amounts as strings; taxPercentage, discount and icon numeric, none
 * defaulted.
 */
package app.booking2

data class FareBreakDownData(
    val paymentMethod: String,
    val total: String,
    val currency: String,
    val taxAmount: String,
    val taxPercentage: Int,
    val baseAmount: String,
    val discount: Double,
    val icon: Int
)
