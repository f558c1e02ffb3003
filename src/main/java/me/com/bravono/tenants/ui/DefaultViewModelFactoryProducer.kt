package me.com.bravono.tenants.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModel provider factory for `viewModels`.
 */
internal class DefaultViewModelFactoryProducer(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelProvider.Factory {
    /**
     * Read on each call rather than captured at construction, so the activity's current factory is
     * used.
     */
    override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory
}
