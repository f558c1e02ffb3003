/*
 * Supplies view-model creation extras as a function object, preferring an extras producer passed
 * in and otherwise using the activity's defaults.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The activity's defaults are used both when no producer is given and when the producer
        // returns null.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
