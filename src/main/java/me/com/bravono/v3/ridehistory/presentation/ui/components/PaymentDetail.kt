/*
 * Groups optional payment display fields, each defaulting to null, so any subset may be set.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

data class PaymentDetail(
    val paymentMethod: PaymentOption? = null,
    val iconResId: Int? = null,
    val title: String? = null,
    val value: String? = null,
    val dualPayment: DualPayment? = null,
    val belnefenPoints: String? = null
)
