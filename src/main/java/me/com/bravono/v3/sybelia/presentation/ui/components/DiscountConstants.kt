/*
 * Shared names and numbers for discount types, label and default value.
 */
package me.com.bravono.v3.sybelia.presentation.ui.components

object DiscountConstants {
    const val PERCENTAGE_TYPE = "PERCENTAGE"
    const val FIXED_TYPE = "FIXED"
    const val DISCOUNT_LABEL = "discount on qlub"
    const val DEFAULT_VALUE = 0
}
