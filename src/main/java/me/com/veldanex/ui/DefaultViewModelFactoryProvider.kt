/*
 * Function object returning the activity's defaultViewModelProviderFactory whenever it is invoked,
 * used as the factory producer for ViewModelLazy.
 */
package me.com.veldanex.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
