/*
 * Renders a cancel-ride bottom sheet in Jetpack Compose from a nullable CtaSheet state.
 * CancelRideBottomSheet composes nothing for a null sheet; otherwise it wraps CancelRideContent in
 * a themed, padded Box. CancelRideContent shows either a shimmer placeholder or the real content:
 * a header (driver details or descriptive title), the description, a spacer, and a button layout
 * picked by the CtaSheet subtype. Every button tap is forwarded to onAction as a
 * PostAcceptanceAction carrying the sheet's ctaState, while the close control calls onDismiss. The
 * preview functions wrap prepared lambdas in the passenger app theme.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import me.com.bravono.R
import me.com.bravono.v3.postacceptance.data.models.DriverDetailsCancellation
import me.com.bravono.v3.postacceptance.data.models.PostAcceptanceAction
import me.com.synetra.components.ProfileImage
import me.com.synetra.components.DriverRating
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ShimmerWithText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Reusable bottom sheet for cancel ride flows.
 *
 * Layouts are determined by [sheet]:
 * - [CtaSheet.SingleCTASheet]: Full-width primary button
 * - [CtaSheet.TwoCTASheet]: Two CTA buttons
 * - [CtaSheet.ThreeCTASheet]: Three CTA buttons
 *
 * @param modifier Modifier for the bottom sheet container.
 * @param sheet The current sheet state to display, or null to show nothing.
 * @param driverDetail Driver info shown when the sheet has no header text. Null hides it.
 * @param onDismiss Called when the close button is tapped.
 * @param onAction Called when a CTA button is tapped.
 */
@Composable
fun CancelRideBottomSheet(
    modifier: Modifier = Modifier,
    sheet: CtaSheet? = null,
    driverDetail: DriverDetailsCancellation? = null,
    onDismiss: () -> Unit = {},
    onAction: (PostAcceptanceAction) -> Unit = {}
) {
    // Because the whole Box sits inside let, a null sheet produces no background or padding
    // either, not just empty content.
    sheet?.let {
        Box(
            modifier = modifier
                .background(color = LocalColorScheme.current.backgroundPrimary())
                .padding(horizontal = DimensionTokens.sheetPadding()),
            contentAlignment = Alignment.TopStart
        ) {
            // Only the non-null sheet is passed down; driverDetail stays nullable because it is
            // read only on the path where the header text is empty.
            CancelRideContent(
                sheet = it,
                driverDetail = driverDetail,
                onDismiss = onDismiss,
                onAction = onAction
            )
        }
    }
}

/**
 * Chooses between loading and loaded layouts, then between the two header styles, then among the
 * three button layouts by the sheet's subtype.
 */
@Composable
private fun CancelRideContent(
    sheet: CtaSheet,
    driverDetail: DriverDetailsCancellation?,
    onDismiss: () -> Unit = { },
    onAction: (PostAcceptanceAction) -> Unit
) {
    // The shimmer replaces the header as well, so while reasons load there is no close control and
    // onDismiss cannot be triggered from this sheet.
    if (sheet.showReasonsShimmer) {
        CancelRideContentShimmer(sheet = sheet)
    } else {
        Column(modifier = Modifier) {
            // An empty headerText selects the driver header; if driverDetail is also null,
            // DriverDetailCancellation draws nothing and the sheet starts directly with the
            // description.
            if (sheet.headerText.isEmpty()) {
                DriverDetailCancellation(
                    driverDetail = driverDetail,
                    onCrossClick = onDismiss
                )
            } else {
                // A non-empty headerText shows the title with the info icon, and driverDetail is
                // ignored even when it is present.
                DescriptiveHeaderContent(
                    modifier = Modifier,
                    title = sheet.headerText,
                    onCrossClick = onDismiss,
                    icon = R.drawable.tnc_ic_info_side
                )
            }
            // The description is shown in both header cases, and the spacer below it separates the
            // text from whichever button layout follows.
            CancelDescription(description = sheet.description)
            Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacerHeight()))

            // Each callback wraps the same sheet.ctaState, so the handler identifies the button by
            // the action type (primary, secondary or tertiary) and the flow by the state.
            when (sheet) {
                is CtaSheet.SingleCTASheet -> {
                    // primaryButton is the imported PrimaryButton under an alias; here it fills
                    // the width because it is the only action.
                    primaryButton(
                        text = sheet.primaryButtonText,
                        onClick = {
                            onAction(
                                PostAcceptanceAction.OnPrimaryClicked(sheet.ctaState)
                            )
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                is CtaSheet.TwoCTASheet -> {
                    // The secondary and primary taps map to separate action types built from the
                    // same ctaState.
                    TwoButtonCTA(
                        primaryButtonText = sheet.primaryButtonText,
                        secondaryButtonText = sheet.secondaryButtonText,
                        onSecondaryClick = {
                            onAction(PostAcceptanceAction.OnSecondaryClicked(sheet.ctaState))
                        },
                        onPrimaryClick = {
                            onAction(PostAcceptanceAction.OnPrimaryClicked(sheet.ctaState))
                        }
                    )
                }

                is CtaSheet.ThreeCTASheet -> {
                    // Three taps map to the tertiary, secondary and primary action types
                    // respectively, all built from the one ctaState.
                    ThreeButtonCTA(
                        primaryButtonText = sheet.primaryButtonText,
                        secondaryButtonText = sheet.secondaryButtonText,
                        tertiaryButtonText = sheet.tertiaryButtonText,
                        onTertiaryClick = {
                            onAction(PostAcceptanceAction.OnTertiaryClicked(sheet.ctaState))
                        },
                        onSecondaryClick = {
                            onAction(PostAcceptanceAction.OnSecondaryClicked(sheet.ctaState))
                        },
                        onPrimaryClick = {
                            onAction(PostAcceptanceAction.OnPrimaryClicked(sheet.ctaState))
                        }
                    )
                }
            }
        }
    }
}

/**
 * Each preview passes a prepared lambda from CancelRideBottomSheetLambdas to AppTheme, which
 * renders it inside the passenger theme.
 */
@Composable
private fun CancelRideShimmerPreview() {
    AppTheme(CancelRideBottomSheetLambdas.cancelledSheetAltLambda)
}

/**
 * Displays driver information including profile image, name, and rating, with a close button.
 *
 * @param driverDetail Driver information to display.
 * @param onCrossClick Called when the close button is tapped.
 */
@Suppress("MagicNumber")
@Composable
fun DriverDetailCancellation(driverDetail: DriverDetailsCancellation?, onCrossClick: () -> Unit) {
    // A null driverDetail renders nothing, which leaves the sheet with no header when headerText
    // is also empty.
    driverDetail?.let {
        Row(
            modifier = Modifier
                .background(LocalColorScheme.current.backgroundPrimary())
                .padding(
                    top = DimensionTokens.verticalPadding(),
                    bottom = DimensionTokens.bottomPadding()
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ProfileImage(
                modifier = Modifier.size(
                    ComponentDimensionTokens.profileImageSize()
                ),
                image = it.image
            )
            // This is the only weighted child of the Row, so it takes all width left after the
            // fixed-size image and close icon; the value 4f has no effect on its own.
            Column(
                modifier = Modifier
                    .weight(4f)
                    .padding(
                        start = DimensionTokens.verticalPadding()
                    )
            ) {
                // A single line with ellipsis stops a long name from growing the row or pushing
                // the rating downward.
                ZalneviaText(
                    text = driverDetail.name,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    textStyle = MaterialTheme.typography.headlineSmall.copy(
                        color = LocalColorScheme.current.textPrimary()
                    )
                )
                DriverRating(modifier = Modifier, rating = it.rating)
            }
            // Top alignment plus the negative offset, equal to the row's vertical padding, lifts
            // the close icon toward the sheet's top edge rather than centring it on the driver
            // row.
            Image(
                painter = painterResource(id = R.drawable.utils_ic_close),
                contentDescription = null,
                modifier = Modifier
                    .composed {
                        // Click without ripple; taps within 400 ms of the last handled one are ignored
                        var lastClickTime by remember { mutableStateOf(0L) }
                        // composed gives each use of this modifier its own remembered click time
                        // and interaction source, which persist across recompositions; a null
                        // indication removes the ripple.
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // Example: with lastClickTime at 0, the first tap passes; a tap 250 ms
                            // later is dropped, and one 400 ms after the handled tap passes and
                            // becomes the new reference.
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime >= 400L) {
                                onCrossClick()
                                lastClickTime = now
                            }
                        }
                    }
                    .align(Alignment.Top)
                    .offset(y = -DimensionTokens.verticalPadding())
            )
        }
    }
}

/**
 * Preview of the driver-cancelled label, rendered through the theme wrapper.
 */
@Composable
private fun PreviewCancelDescription() {
    AppTheme(CancelRideBottomSheetLambdas.cancelledByDriverLabelLambda)
}

@Composable
private fun PreviewCancelledByDriver() {
    AppTheme(CancelRideBottomSheetLambdas.cancelledByDriverSheetLambda)
}

@Composable
private fun PreviewDriverDetail() {
    AppTheme(CancelRideBottomSheetLambdas.rideSummaryLambda)
}

@Composable
private fun PreviewPostAcceptanceCancellation() {
    AppTheme(CancelRideBottomSheetLambdas.keepRideSheetLambda)
}

@Composable
private fun PreviewPreRideCancellation() {
    AppTheme(CancelRideBottomSheetLambdas.cancelRideSheetLambda)
}

@Composable
private fun PreviewReRequestRideCancellation() {
    AppTheme(CancelRideBottomSheetLambdas.waitForDriverSheetLambda)
}

private const val previewDriverName = "Jordan Vale"

/**
 * Mirrors the loaded layout with placeholders: two text lines stand in for the header and
 * description, then the shape below matches the sheet subtype's button count.
 */
@Composable
internal fun CancelRideContentShimmer(sheet: CtaSheet) {
    Column(modifier = Modifier) {
        ShimmerWithText()
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.smallSpacer()))
        ShimmerWithText()
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacerHeight()))

        when (sheet) {
            is CtaSheet.SingleCTASheet -> {
                // One full-width placeholder matches the single full-width primary button.
                ShimmerWithText(
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            is CtaSheet.TwoCTASheet -> {
                // Equal weights split the row width evenly between the two placeholders after the
                // small spacer is subtracted.
                Row(verticalAlignment = Alignment.Top) {
                    ShimmerWithText(
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(modifier = Modifier.width(ComponentDimensionTokens.smallSpacer()))
                    ShimmerWithText(
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            is CtaSheet.ThreeCTASheet -> {
                // Three buttons are previewed as one full-width bar above a row of two equal
                // halves.
                Column(modifier = Modifier) {
                    ShimmerWithText(
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(modifier = Modifier.height(ComponentDimensionTokens.smallSpacer()))
                    Row {
                        ShimmerWithText(
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(modifier = Modifier.width(ComponentDimensionTokens.smallSpacer()))
                        ShimmerWithText(
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Displays the cancellation description text.
 *
 * @param description The cancellation message to display.
 */
@Composable
fun CancelDescription(description: String) {
    // The description uses the secondary text colour on the primary background, so it reads as
    // supporting text beneath the header.
    ZalneviaText(
        text = description,
        modifier = Modifier.background(LocalColorScheme.current.backgroundPrimary()),
        textStyle = MaterialTheme.typography.bodyMedium.copy(
            color = LocalColorScheme.current.textSecondary()
        )
    )
}
