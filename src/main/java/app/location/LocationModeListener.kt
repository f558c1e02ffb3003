/*
 * Callback through which LocationModeReceiver reports whether location is enabled.
 */
package app.location

interface LocationModeListener {
    fun onLocationModeChanged(isEnabled: Boolean)
}
