/*
 * Wraps the activity's ViewModelStore in a no-argument function, so ViewModels requested through
 * it are scoped to that activity.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class RideHistoryStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    /**
     * Reads the activity's store on every call instead of caching it.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
