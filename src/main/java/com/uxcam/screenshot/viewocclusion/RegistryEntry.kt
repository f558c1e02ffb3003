/*
 * Records a view with its MANUAL or AUTO source and a gesture-blocking flag.
 */
package com.uxcam.screenshot.viewocclusion

import android.view.View

internal data class RegistryEntry(
    val view: View,
    val source: Source,
    val blockGestures: Boolean,
)
