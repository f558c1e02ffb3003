/*
 * Holds composable lambdas that each render one state of the cancel-ride bottom sheet, or one of
 * its parts, with fixed sample text and driver details. Each top-level lambda only calls the
 * Content function of a nested object, so a caller can pass a ready-made composable value while
 * the rendering stays in one named place. The nested objects build a sheet model (single, two or
 * three CTA) with a CtaState and hand it, usually with a DriverDetailsCancellation, to
 * CancelRideBottomSheet or to a smaller component. Nothing is shared between them, and since
 * stringResource is read inside Content, each must run within a composition.
 */
package me.com.bravono.v3.postacceptance.presentation.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import me.com.bravono.R
import me.com.bravono.v3.postacceptance.data.models.DriverDetailsCancellation
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaSheet.SingleCTASheet
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaSheet.ThreeCTASheet
import me.com.bravono.v3.postacceptance.presentation.ui.components.CtaSheet.TwoCTASheet

/**
 * Shared composable contents that render the cancel-ride bottom sheet and its parts with sample data.
 */
object CancelRideBottomSheetLambdas {
    /**
     * Each lambda is a val, so one instance is created when the object is initialized and reused;
     * invoking it composes the matching Content fresh every time.
     */
    val cancelledByDriverSheetLambda: @Composable () -> Unit = {
        CancelledByDriverSheetPreview.Content()
    }

    val cancelRideSheetLambda: @Composable () -> Unit = {
        CancelRideSheetPreview.Content()
    }

    /**
     * Calls KeepRideSheetPreview.Content without arguments, so its modifier parameter falls back
     * to the plain Modifier.
     */
    val keepRideSheetLambda: @Composable () -> Unit = {
        KeepRideSheetPreview.Content()
    }

    val waitForDriverSheetLambda: @Composable () -> Unit = {
        WaitForDriverSheetPreview.Content()
    }

    val cancelledByDriverLabelLambda: @Composable () -> Unit = {
        CancelledByDriverLabelPreview.Content()
    }

    val rideSummaryLambda: @Composable () -> Unit = {
        RideSummaryPreview.Content()
    }

    val cancelledSheetAltLambda: @Composable () -> Unit = {
        CancelledSheetAltPreview.Content()
    }

    /**
     * Three-button sheet in the Ready state with the driver's name and rating filled in;
     * headerText is not passed, so ThreeCTASheet's default for it applies.
     */
    object WaitForDriverSheetPreview {
        @Composable
        fun Content() {
            // The bare Modifier is passed explicitly here, so this sample cannot be resized or
            // positioned by its caller.
            CancelRideBottomSheet(
                modifier = Modifier,
                sheet = ThreeCTASheet(
                    headerIcon = R.drawable.ic_cancel_ride,
                    description = stringResource(R.string.driver_is_nearby_description),
                    primaryButtonText = "Wait for driver",
                    secondaryButtonText = "Cancel ride",
                    tertiaryButtonText = "Request a ride again",
                    ctaState = CtaState.Ready
                ),
                driverDetail = DriverDetailsCancellation(
                    image = "",
                    name = "Jordan Lee",
                    rating = "5.0",
                    phone = ""
                )
            )
        }
    }


    /**
     * Single-button sheet in the Idle state; its header is a literal string while the description
     * comes from a string resource.
     */
    object CancelledByDriverSheetPreview {
        @Composable
        fun Content() {
            CancelRideBottomSheet(
                sheet = SingleCTASheet(
                    headerIcon = R.drawable.ic_cancel_ride ,
                    headerText = "Cancelled by driver",
                    description = stringResource(R.string.driver_is_nearby_description),
                    primaryButtonText = "Okay",
                    ctaState = CtaState.Idle
                ),
                driverDetail = DriverDetailsCancellation(
                    image = "",
                    name = "",
                    rating = "",
                    phone = ""
                )
            )
        }
    }

    /**
     * Two-button sheet in the Disabled state, with both header and description read from string
     * resources.
     */
    object CancelRideSheetPreview {
        @Composable
        fun Content() {
            CancelRideBottomSheet(
                sheet = TwoCTASheet(
                    headerIcon = R.drawable.ic_cancel_ride,
                    headerText = stringResource(R.string.cancel_ride_header),
                    description = stringResource(R.string.driver_is_nearby_description),
                    primaryButtonText = "Wait",
                    secondaryButtonText = "Cancel Ride",
                    ctaState = CtaState.Disabled
                ),
                driverDetail = DriverDetailsCancellation(
                    image = "",
                    name = "",
                    rating = "",
                    phone = ""
                )
            )
        }
    }

    /**
     * Only Content in this object that accepts a modifier, which it forwards to
     * CancelRideBottomSheet so a caller can size or place the sheet.
     */
    object KeepRideSheetPreview {
        @Composable
        fun Content(modifier: Modifier = Modifier) {
            CancelRideBottomSheet(
                modifier = modifier,
                sheet = ThreeCTASheet(
                    headerIcon = R.drawable.ic_cancel_ride,
                    description = stringResource(R.string.driver_is_nearby_description),
                    primaryButtonText = "Keep ride",
                    secondaryButtonText = "Call driver",
                    tertiaryButtonText = "Cancel ride",
                    ctaState = CtaState.Disabled
                ),
                driverDetail = DriverDetailsCancellation(
                    image = "",
                    name = "Jordan Lee",
                    rating = "5.0",
                    phone = ""
                )
            )
        }
    }

    /**
     * Renders just the description component on its own, without any sheet around it.
     */
    object CancelledByDriverLabelPreview {
        @Composable
        fun Content() {
            CancelDescription(stringResource(R.string.driver_is_nearby_description))
        }
    }

    object RideSummaryPreview {
        @Composable
        fun Content() {
            // The trailing lambda is empty, so whatever DriverDetailCancellation triggers through
            // it does nothing in this sample.
            DriverDetailCancellation(
                driverDetail = DriverDetailsCancellation(
                    image = "",
                    name = "Jordan Lee",
                    rating = "5.0",
                    phone = ""
                )
            ) {

            }
        }
    }

    object CancelledSheetAltPreview {
        @Composable
        fun Content() {
            // The shimmer variant receives only the sheet model; no driver details are passed to
            // it.
            CancelRideContentShimmer(
                sheet = SingleCTASheet(
                    headerIcon = R.drawable.ic_cancel_ride,
                    headerText = "Cancelled by driver",
                    description = stringResource(R.string.driver_is_nearby_description),
                    primaryButtonText = "Okay",
                    ctaState = CtaState.Idle
                )
            )
        }
    }
}
