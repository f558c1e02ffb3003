package me.com.bravono.v3.postacceptance.presentation.viewmodels

/*emits to the fare flow when requesting the ride again failed */
suspend fun onRequestRideAgainFailed(vm: PostAcceptanceViewModel){
    // Emits true on every failed retry; collectors of the fare flow react.
    vm.fareFlow.emit(true)
}
