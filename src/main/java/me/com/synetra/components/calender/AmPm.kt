/*
 * Pairs a display text with an AmPmValue and an optional index.
 */
package me.com.synetra.components.calender

internal data class AmPm(
    val text: String,
    val value: AmPmValue,
    val index: Int?
)
