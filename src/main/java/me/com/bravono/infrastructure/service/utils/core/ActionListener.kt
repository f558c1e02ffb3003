/*
 * Callback that receives an integer action code when a dialog is dismissed.
 */
package me.com.bravono.infrastructure.service.utils.core

interface ActionListener {
    fun onAction(action: Int)
}
