package com.uxcam.screenshot.capture

import android.app.Activity
import android.os.Build
import ui.components.GestureViewRecord
import viewroots.ComposeComponent

/**
 * Captures per-occurrence inputs for a single frame capture.
 */
data class FrameCaptureRequest(
    val activity: Activity,
    val viewRoots: List<GestureViewRecord>,
    val scalingFactor: Float = 1.0f,
    val hasComposePopups: Boolean = false,
    val targetApi: Int = Build.VERSION.SDK_INT,
    val composeComponents: List<ComposeComponent> = emptyList(),
    val requirements: ResourceRequirements = ResourceRequirements.createDefault(),
    val occlusionPreferences: OcclusionPreferences = OcclusionPreferences(),
    val screenTagName: String? = null,
    val occlusionScreenName: String? = null,
    val previousScreenName: String? = null,
    val occlusionSnapshotProvider: CaptureRunner? = null,
    val screenContextId: Long? = null,
    val isScreenContextStable: Boolean = true,
)
