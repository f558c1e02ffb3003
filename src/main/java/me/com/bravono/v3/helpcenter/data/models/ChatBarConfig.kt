/*
 * Bundles hint text, an attachment limit and UI callbacks for a chat bar; every field has a
 * default, so callers pass only what they change.
 */
package me.com.bravono.v3.helpcenter.data.models

import android.net.Uri
import androidx.compose.runtime.Composable
import ui.components2.ListingState

data class ChatBarConfig(
    val listingState: ListingState? = null,
    val hintText: String? = null,
    val cameraButtonText: String? = null,
    val maxAttachmentCount: Int = 3,
    val secondaryText: (String) -> String = { "" },
    val onLeadingIconClick: (Pair<String, List<Uri>>) -> Unit = {},
    val onProvideCameraContent: (Boolean, @Composable () -> Unit) -> Unit =
        { _, _ -> },
)
