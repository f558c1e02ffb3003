/*
 * File-private record pairing an hour's display text, numeric value and wheel position.
 */
package me.com.synetra.components.calender

private data class Hour(val text: String, val value: Int, val index: Int)
