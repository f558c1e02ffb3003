/*
 * Supplies ViewModel creation extras from the given producer, and falls back to the activity's
 * defaults when the producer is absent or returns null.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
