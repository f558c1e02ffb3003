package me.com.bravono.v3.ridehistory.presentation.ui.components

/**
 * One payment line of a ride: how it was paid, its icon, label and formatted amount. dual holds
 * the wallet share when a ride was paid partly from the wallet; belnefen the points earned.
 */
data class PaymentItem(
    val paymentOption: PaymentOption,
    val icon: Int,
    val name: String,
    val value: String,
    val dual: DualPayment? = null,
    val belnefen: String? = null
)
