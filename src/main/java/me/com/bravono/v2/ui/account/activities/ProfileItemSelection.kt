/*
 * Names four profile fields, each with a fixed integer value from 1 to 4.
 */
package me.com.bravono.v2.ui.account.activities

enum class ProfileItemSelection(
    val value: Int,
) {
    NAME(1),
    EMAIL(2),
    PHONE(3),
    PASSWORD(4),
}
