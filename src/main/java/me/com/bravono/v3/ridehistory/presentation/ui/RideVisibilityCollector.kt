/*
 * Calls the activity's onSessionInvalid() only when the received flag is true.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

class RideVisibilityCollector( private val activity: RideHistoryActivity) {
    fun invokeBoolean(it: Boolean){
        if (it) activity.onSessionInvalid()
    }
}
