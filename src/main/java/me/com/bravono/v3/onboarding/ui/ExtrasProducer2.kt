/*
 * Supplies creation extras from the producer passed in, or from the activity's default view-model
 * creation extras when there is none.
 */
package me.com.bravono.v3.onboarding.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer2(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A producer that exists but returns null also falls back to the activity's defaults.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
