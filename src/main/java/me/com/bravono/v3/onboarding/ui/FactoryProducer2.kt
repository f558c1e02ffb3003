/*
 * Returns the activity's default view-model provider factory each time it is invoked.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProducer2(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    /**
     * The factory is read from the activity at call time, not when this object is built.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
