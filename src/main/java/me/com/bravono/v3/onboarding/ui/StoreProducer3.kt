/*
 * Supplies the activity's view-model store each time it is invoked, read from the activity at call
 * time.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProducer3(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
