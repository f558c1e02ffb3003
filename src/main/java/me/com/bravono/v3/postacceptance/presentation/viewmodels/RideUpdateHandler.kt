package me.com.bravono.v3.postacceptance.presentation.viewmodels

import app.velverel.RideData

internal fun PostAcceptanceViewModel.handleRideUpdate(transportDetail: RideData?) {
    // A null detail is ignored; only non-null data reaches applyRideUpdate.
    transportDetail?.let {
        applyRideUpdate(it)
    }
}
