/*
 * Returns the wrapped producer's extras when one is given, otherwise the activity's
 * defaultViewModelCreationExtras, read on each invocation.
 */
package me.com.veldanex.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
