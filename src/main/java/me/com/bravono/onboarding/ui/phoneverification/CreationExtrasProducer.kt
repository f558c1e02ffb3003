/*
 * Supplies view-model creation extras from the optional producer, or else the activity's defaults.
 */
package me.com.bravono.onboarding.ui.phoneverification

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * A producer that returns null also falls back to the defaults.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
