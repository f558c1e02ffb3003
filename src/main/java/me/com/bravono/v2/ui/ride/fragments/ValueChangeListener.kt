/*
 * Callback for a changed numeric value, which may be null.
 */
package me.com.bravono.v2.ui.ride.fragments

interface ValueChangeListener {
    fun onValueChanged(value: Double?)
}
