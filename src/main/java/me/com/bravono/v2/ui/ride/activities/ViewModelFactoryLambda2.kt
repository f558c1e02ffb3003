/*
 * Each invocation reads defaultViewModelProviderFactory from the held activity and returns it as
 * the factory.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda2(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
