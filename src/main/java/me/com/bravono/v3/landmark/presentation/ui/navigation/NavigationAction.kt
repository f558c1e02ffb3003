/*
 * A one-method contract: run takes no arguments and returns nothing.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

interface NavigationAction {
    fun run()
}
