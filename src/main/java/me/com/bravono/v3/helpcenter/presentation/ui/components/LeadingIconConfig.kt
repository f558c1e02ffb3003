/*
 * Holds everything the chat bar's leading icon needs in one value: the text, the camera and
 * permission flags, the permission launcher, the bar config, and the camera-toggle and send
 * callbacks.
 */
package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.ui.Modifier
import me.com.bravono.v3.helpcenter.data.models.ChatBarConfig

/**
 * As a data class, equality compares every field, with lambdas compared by identity.
 */
internal data class LeadingIconConfig(
    val modifier: Modifier = Modifier,
    val text: String,
    val hasPermission: Boolean,
    val openCamera: Boolean,
    val isRuntimePermissionRequired: Boolean,
    val requestPermissionLauncher: ManagedActivityResultLauncher<*, *>,
    val config: ChatBarConfig,
    val onOpenCameraToggle: (Boolean) -> Unit,
    val onSend: () -> Unit
)
