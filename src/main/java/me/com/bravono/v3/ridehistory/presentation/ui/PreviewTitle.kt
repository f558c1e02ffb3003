/*
 * A title function that ignores its input and always returns the same fixed text.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

internal object PreviewTitle : (String) -> String {
    override fun invoke(it: String): String {
        return "Ride History"
    }
}
