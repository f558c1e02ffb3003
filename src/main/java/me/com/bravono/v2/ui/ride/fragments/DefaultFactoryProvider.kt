/*
 * Picks a view model factory: the owner's default factory when it has one, otherwise the
 * fragment's own default factory.
 */
package me.com.bravono.v2.ui.ride.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Resolves the lazy owner when called, not when constructed.
        val owner = ownerDelegate.value
        val hasDefault = owner as? HasDefaultViewModelProviderFactory
        return hasDefault?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
