/*
 * Lazily supplies the activity's ViewModelStore, read each time invoke runs rather than captured
 * at construction.
 */
package me.com.bravono.v3

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStore8(private val activity: ComponentActivity): Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
