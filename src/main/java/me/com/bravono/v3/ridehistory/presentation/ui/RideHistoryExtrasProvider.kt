package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Has the () -> CreationExtras shape, so it can be passed wherever a ViewModel extras producer is
 * expected.
 */
internal class RideHistoryExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    // Falls back to the activity's default extras when no producer is given or it yields null.
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
