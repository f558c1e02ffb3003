/*
 * Receives the raw value of the option a user picks.
 */
package me.com.bravono.v2.common.dialogs.selectionDialog

interface SelectionCallback {
    fun onOptionSelected(option: String)
}
