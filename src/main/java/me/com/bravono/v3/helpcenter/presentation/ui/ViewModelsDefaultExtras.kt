/*
 * Supplies view model creation extras, preferring the caller's producer and otherwise using the
 * activity's defaults.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsDefaultExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override operator fun invoke(): CreationExtras {
        // If the producer is null or returns null, the activity's default extras are used instead.
        val invoke = extrasProducer?.invoke()
        return invoke ?: activity.defaultViewModelCreationExtras
    }
}
