/*
 * Function object returning the activity's viewModelStore on each call, serving as the store
 * producer for ViewModelLazy.
 */
package me.com.veldanex.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
