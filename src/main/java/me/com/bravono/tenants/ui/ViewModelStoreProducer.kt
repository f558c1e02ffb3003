/*
 * Supplies the activity's ViewModelStore to viewModels, so created ViewModels are kept in that
 * activity's store.
 */
package me.com.bravono.tenants.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val thisViewModels: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
