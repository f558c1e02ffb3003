/*
 * Holds an optional label and value pair, both null by default.
 */
package me.com.bravono.v3.ridehistory.presentation.ui.components

data class DualPayment(
    val label: String? = null,
    val value: String? = null
)
