/*
 * Pairs an hour's display text with its integer value and index.
 */
package me.com.synetra.components.calender

internal data class AmPmHour(
    val text: String,
    val value: Int,
    val index: Int
)
