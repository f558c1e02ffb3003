package me.com.bravono.v3.helpcenter.presentation.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import me.com.synetra.theme.common.ImageResources

internal object ChatBarIcon {
    @Composable
    fun content() {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            // Drawable resource id
            painter = ImageResources.painter(2131231550),
            contentDescription = null,
        )
    }
}
