/*
 * Single-method listener that receives a flag's new boolean value.
 */
package app.ride.ui

interface FlagCallback {
    fun onFlagChanged(flagged: Boolean)
}
