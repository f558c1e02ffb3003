/*
 * Maps a tenant-loading result onto the view model: Idle turns loading on, while success and error
 * both turn it off, and only success adds the returned tenants to tenantsListOf.
 */
package me.com.bravono.v3.ridehistory.presentation.viewmodels

import me.com.bravono.tenants.common.data.model.Tenant
import me.com.bravono.tenants.limousine.data.Result2

fun RideHistoryViewModel.handleTenantsResult(result: Result2<List<Tenant>>) {
    when (result) {
        is Result2.Success -> {
            mutableLoadingOf.value = false
            tenantsListOf.addAll(result.data)
        }

        is Result2.Error -> {
            mutableLoadingOf.value = false
        }

        Result2.Idle -> {
            mutableLoadingOf.value = true
        }

    }
}
