/*
 * Lazily supplies a ViewModel factory by returning the activity's default
 * ViewModelProvider.Factory at the moment invoke runs.
 */
package me.com.bravono.v3

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactory7(private val activity: ComponentActivity): Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
