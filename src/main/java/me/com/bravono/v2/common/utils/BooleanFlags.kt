/*
 * Encodes a boolean as the one-character string "1" or "0".
 */
package me.com.bravono.v2.common.utils

object BooleanFlags {

    fun toFlagString(value: Boolean): String = if (value) "1" else "0"
}
