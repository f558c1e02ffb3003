/*
 * Supplies the activity's own view model store, so created view models are scoped to the activity.
 */
package me.com.bravono.v3.helpcenter.presentation.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelsDefaultStore(private val activity: ComponentActivity) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
