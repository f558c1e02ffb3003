/*
 * Shows an informational bottom sheet with an info icon, a heading, a description and one
 * full-width button, either as plain sheet content or inside a Material3 modal sheet. The modal
 * version hosts the plain one, so both share the same layout. One callback handles the button, the
 * cross icon and, in the modal version, dismissal. Null texts become empty strings before they
 * reach the design-system components.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import me.com.synetra.theme.common.ComponentIndices
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.common.SizeTokens
import me.com.bravono.v3.extensions.navigationBarsPadding
import me.com.synetra.components.CtaLayout
import me.com.synetra.components.createHeaderContent
import me.com.synetra.components.ZalneviaBottomSheet
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * The cross icon and the button both call onClick, so a caller cannot tell which one the user
 * pressed.
 */
@Composable
fun RCRCStationsInfo(
    modifier: Modifier = Modifier,
    heading: String? = null,
    description: String? = null,
    buttonText: String? = null,
    onClick: () -> Unit = {},
) {
    // The caller's modifier gets the project's navigationBarsPadding extension with bottomSpacing,
    // which keeps the sheet content clear of the bottom bar.
    ZalneviaBottomSheet(
        modifier = modifier.navigationBarsPadding(
            DimensionTokens.bottomSpacing,
        ),
        bottomSheetState = createHeaderContent(
            bottomSheetIcon = ComponentIndices.infoIcon(),
            heading = heading ?: "",
            description = description ?: "",
        ),
        onCrossIconClick = onClick,
        ctaLayout = CtaLayout.OneCTA {
            primaryButton(
                text = buttonText ?: "",
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
            )
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RCRCStationsInfoBottomSheet(
    modifier: Modifier = Modifier,
    heading: String? = null,
    description: String? = null,
    buttonText: String? = null,
    onClick: () -> Unit = {},
) {
    // onDismissRequest also uses onClick, so a swipe-down or a tap outside the sheet runs the same
    // action as the button.
    ModalBottomSheet(
        onDismissRequest = onClick,
        modifier = modifier.fillMaxWidth(),
        // Only the top corners are rounded
        shape = RoundedCornerShape(SizeTokens.spacingXLarge, SizeTokens.spacingXLarge),
        containerColor = LocalColorScheme.current.background(),
    ) {
        // The caller's modifier styles only the outer sheet; the inner content keeps its own
        // default Modifier.
        RCRCStationsInfo(
            heading = heading ?: "",
            description = description ?: "",
            buttonText = buttonText ?: "",
            onClick = onClick,
        )
    }
}

@Preview
@Composable
private fun RCRCStationsInfoPreview() {
    AppTheme {
        RCRCStationsInfo(
            heading = "Destination out of range",
            description = "Your destination location should be within 5km from the station to use Metro/Bus service.",
            buttonText = "Change Location",
        )
    }
}

/**
 * No arguments are passed, so this preview shows the modal sheet with an empty heading,
 * description and button label.
 */
@Preview
@Composable
private fun RCRCStationsInfoBottomSheetPreview() {
    AppTheme {
        RCRCStationsInfoBottomSheet()
    }
}
