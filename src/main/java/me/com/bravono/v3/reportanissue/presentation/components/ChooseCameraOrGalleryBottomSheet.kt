/*
 * Renders the body of a sheet that asks the user to pick a media source: a title, then a
 * two-button call to action. The caller supplies the wording and the callbacks. Each button
 * forwards to its own callback. The system back gesture is routed to the dismiss callback. The
 * composable holds no state of its own, so the caller owns showing and hiding the sheet.
 */
package me.com.bravono.v3.reportanissue.presentation.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import kotlin.Triple
import me.com.bravono.v3.postacceptance.presentation.ui.components.TwoButtonCTA
import me.com.synetra.components.ZalneviaText
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * All three callbacks default to no-ops, so the sheet still renders when a caller wires up only
 * some of them.
 */
@Composable
fun CameraOrGallerySheetContent(
    modifier: Modifier = Modifier,
    title: String,
    cameraTexts: Triple<String, String, String>,
    onFirstAction: () -> Unit = { },
    onSecondAction: () -> Unit = { },
    onDismiss: () -> Unit = { }
) {
    // While this content is composed, back presses are consumed here and sent to onDismiss instead
    // of reaching the host screen.
    BackHandler(
        onBack = { onDismiss() }
    )
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The title is capped at two lines and ends with an ellipsis when it runs longer.
        ZalneviaText(
            text = title,
            modifier = Modifier.padding(top = DimensionTokens.titleTopPadding),
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(DimensionTokens.sectionSpacing))
        // The first two strings of the triple are passed positionally in order. onFirstAction is
        // bound to the primary click and onSecondAction to the secondary one.
        TwoButtonCTA(
            cameraTexts.first,
            cameraTexts.second,
            onSecondaryClick = onSecondAction,
            onPrimaryClick = onFirstAction,
        )
    }

}


@Preview
@Composable
private fun PreviewCameraOrGallerySheetContent() {
    // The content draws no background of its own, so the preview sizes it to its content and
    // paints the surface color behind it.
    AppTheme {
        CameraOrGallerySheetContent(
            modifier = Modifier
                .wrapContentSize()
                .background(LocalColorScheme.current.surface),
            title = "Please select your desired media to continue",
            cameraTexts = Triple("Choose from gallery", "Go to camera", "Take picture")
        )
    }
}
