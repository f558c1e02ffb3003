/*
 * Supplies CreationExtras lazily, returning the producer's result or, when the producer is absent
 * or yields null, the activity's default creation extras.
 */
package me.com.bravono.v3

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivityViewModelExtras12(private val extrasProducer: Function0<CreationExtras?>?, private val activity: ComponentActivity): Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
