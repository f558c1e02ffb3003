package me.com.bravono.v3.postacceptance.data.models

// Time shown for the state, or an empty string when the state carries none
fun AcceptanceState.getStatusText(): String = when (this) {
    is AcceptanceState.InitialLoading -> ""
    is AcceptanceState.DriverOnWay -> time
    is AcceptanceState.DriverArrived -> ""
    is AcceptanceState.RideStarted -> time
}
