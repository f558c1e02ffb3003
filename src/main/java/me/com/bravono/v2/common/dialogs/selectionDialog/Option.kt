/*
 * Holds one selectable string and whether its row is currently checked.
 */
package me.com.bravono.v2.common.dialogs.selectionDialog

data class Option(val value: String, var isChecked: Boolean = false)
