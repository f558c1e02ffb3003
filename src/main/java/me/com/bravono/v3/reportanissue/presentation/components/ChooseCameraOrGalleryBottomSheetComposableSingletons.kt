/*
 * Holds a stored composable lambda that draws CameraOrGallerySheetContent with fixed sample text,
 * filling the width on the themed background with content padding. The three labels go in as one
 * Triple, passed positionally along with the prompt string.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens

object ChooseCameraOrGalleryBottomSheetComposableSingletons {

    /**
     * The colour scheme is read when the lambda is composed, so it follows whatever scheme the
     * surrounding composition provides. Background comes before padding, so the colour also covers
     * the padded edge.
     */
    val sheetPreviewContent: @Composable () -> Unit = {
        val titles: Triple<String, String, String> = Triple(
            "Choose from gallery",
            "Go to camera",
            "Take picture"
        )
        CameraOrGallerySheetContent(
            Modifier
                .fillMaxWidth()
                .background(LocalExtendedColorsScheme.current.background)
                .padding(SpacingTokens.contentPadding), "Please select your desired media to continue",
            titles
        )
    }

}
