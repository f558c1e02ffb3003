/*
 * Returns the activity's default view-model factory, reading the property on each call rather than
 * caching it.
 */
package me.com.bravono.onboarding.ui.phoneverification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class ViewModelFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        activity.defaultViewModelProviderFactory
}
