/*
 * Returns the activity's view-model store, reading the property anew on each call without caching.
 */
package me.com.bravono.onboarding.ui.phoneverification

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        activity.viewModelStore
}
