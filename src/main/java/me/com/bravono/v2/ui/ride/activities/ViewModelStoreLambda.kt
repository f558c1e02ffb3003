/*
 * Hands out the activity's ViewModelStore on each call, so ViewModels are scoped to that activity.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreLambda(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
