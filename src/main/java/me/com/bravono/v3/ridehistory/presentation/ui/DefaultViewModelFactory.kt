/*
 * Supplies the activity's default ViewModel factory as a no-argument function, for code expecting
 * a factory provider.
 */
package me.com.bravono.v3.ridehistory.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactory(
    private val activity: ComponentActivity
) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each call, not captured at construction.
        return activity.defaultViewModelProviderFactory
    }
}
