/*
 * Renders the destination confirmation step as a column with a title, a destination row and a
 * primary confirm button. When the state flags ask for it, one or both information bottom sheets
 * are drawn after the column. The screen keeps no state of its own. Every input comes from
 * ConfirmDestinationState and the optional ride request, and every user action goes out either as
 * a MapEvent through onEvent or as a direct navigation call. The confirm and edit actions pass
 * callbacks inside their events, and the event handler invokes them later to choose and perform
 * navigation.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import app.map.event.MapEvent
import app.velverel.RideHailingRequest
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.R
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.onboarding.utlis.EmptyState
import me.com.bravono.onboarding.utlis.noRippleClickable
import me.com.bravono.utils.extensions.roundTo
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.components.ConfirmDestinationState
import me.com.bravono.v3.landmark.presentation.components.TextShimmer
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.isCurrentRoute
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButton
import me.com.synetra.theme.common.IconShape
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

/**
 * All parameters except navController have defaults, so the screen can be composed with only a
 * navigation controller, as the preview does.
 */
@Composable
internal fun ConfirmDestinationScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: ConfirmDestinationState = ConfirmDestinationState.getDefault(),
    rideRequest: RideHailingRequest? = null,
    onEvent: (MapEvent) -> Unit = {},
) {
    // Read once from the composition local and used only for the bottom-sheet texts.
    val translations = LocalTranslations.current
    Column(modifier, Arrangement.Top, Alignment.Start) {
        ZalneviaText(
            text = state.contentTitle,
            modifier = Modifier.Companion.padding(bottom = DimensionTokens.sectionSpacing()),
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium
        )
        // isLoading is the inverse of isButtonEnabled, so the destination row shows a shimmer
        // exactly while the button's enabled flag is off.
        MockItemDestination(
            navController = navController,
            state = state,
            isLoading =  !state.isButtonEnabled,
            rideRequest = rideRequest,
            onEvent = onEvent
        )
        // Three cases are possible. If isButtonEnabled is false, the button is disabled and not
        // loading while the row shimmers. If it is true and uiState is EmptyState, the button is
        // disabled and shows its loading indicator. If it is true and uiState is anything else,
        // the button is enabled.
        primaryButton(
            text = state.primaryButtonText,
            onClick = {
                onConfirmDestinationClick(onEvent, navController, state, rideRequest)
            },
            modifier = Modifier.Companion.padding(vertical = DimensionTokens.sectionSpacing()).fillMaxWidth(),
            enabled = state.isButtonEnabled && state.uiState != EmptyState,
            isLoading = state.uiState == EmptyState && state.isButtonEnabled
        )
    }
    // The sheet is drawn after the column, not inside it, so it overlays the content in the
    // caller's layout rather than joining the column.
    if (state.showRCRCInfo) {
        // The distance placeholder gets kilometres. For example, a first-mile distance of 2500
        // becomes 2.5. If any link in the request chain is null, nothing is inserted.
        RCRCStationsInfoBottomSheet(
            Modifier,
            heading = translations.translate("destination_out_range"),
            description = translations.translate("destination_out_range_description")
                .replace("{outer_distance}", distanceText(rideRequest)?.toString().orEmpty()),
            buttonText = translations.translate("change_location"),
            onClick = {
                onEvent(MapEvent.HideRCRCInfo)
            }
        )
    }
    // Both flags are checked independently, so both sheets can be composed together. Each sheet's
    // button sends the same HideRCRCInfo event, so the handler of that event decides which flags
    // are cleared.
    if (state.showInvalidLocationInfo) {
        RCRCStationsInfoBottomSheet(
            Modifier,
            heading = translations.translate("rcrc_invalid_location_title"),
            description = translations.translate("rcrc_invalid_location_description"),
            buttonText = translations.translate("change_location"),
            onClick = {
                onEvent(MapEvent.HideRCRCInfo)
            }
        )
    }
}

// Configured distance converted from metres to kilometres, rounded to two decimals.
private fun distanceText(
    rideRequest: RideHailingRequest?
) = rideRequest?.rideArea?.rcrc?.rcrcConfigs?.firstMileDistance?.div(
    1000.0
)?.roundTo(2)

/**
 * The event carries a pair. Its first value records whether RideBookingScreen was the current
 * route at click time. Its second value is a callback for the handler to run once confirmation is
 * done. The tracking call follows the dispatch in the same click.
 */
private fun onConfirmDestinationClick(
    onEvent: (MapEvent) -> Unit,
    navController: NavController,
    state: ConfirmDestinationState,
    rideRequest: RideHailingRequest?
) {
    onEvent(MapEvent.ConfirmDestination(
        isCurrentRoute(navController, NavigationItem.RideBookingScreen.route)
                to {
            // The callback starts its own coroutine on the main dispatcher, so the navigation runs
            // on the main thread whichever thread the handler invokes it from.
            CoroutineScope(Dispatchers.Main).launch {
                // The route is chosen in this order. A pickup-starting flow, or already being on
                // ride booking, goes to ride booking. Otherwise, location services explicitly
                // false goes to pickup search. Anything else, including a null
                // locationServiceState, goes to pickup confirmation. The current route is checked
                // again here, so it can differ from the value captured in the pair.
                if (state.isPickupStartingRoute || isCurrentRoute(navController, NavigationItem.RideBookingScreen.route)) {
                    navigateToRoute(navController, NavigationItem.RideBookingScreen.route)
                } else if (state.locationServiceState == false) {
                    navigateToRoute(navController, NavigationItem.SearchPickup.route)
                } else {
                    navigateToRoute(navController, NavigationItem.ConfirmPickup.route)
                }
            }
        }
    ))
    // Missing request, address or landmark data becomes empty strings, so the event is still sent
    // without a ride request. Only proxyParam can be null.
    EventTracker.trackEvent(
        eventName = CleverTapKeys.EventNames.confirmDestination,
        params = TrackingEvent(
            screenName = "home_screen",
            landMark = rideRequest?.dropOffAddress?.landmarkParam?.landmarkCategoryId.orEmpty(),
            destinationLandmark = rideRequest?.dropOffAddress?.landmarkParam?.landmarkName.orEmpty(),
            mainLandmark = rideRequest?.dropOffAddress?.landmarkParam?.destinationLandmarkName.orEmpty(),
            proxyParam = rideRequest?.proxyParam
        ),
        false
    )
}

/**
 * The destination row holds a drop-off icon, a title and subtitle column, and an optional edit
 * icon. It is wrapped in the app theme so the extended colour scheme locals it reads are provided.
 */
@Composable
private fun MockItemDestination(
    navController: NavController, state: ConfirmDestinationState, isLoading: Boolean,
    rideRequest : RideHailingRequest? = null, onEvent: (MapEvent) -> Unit = {}
) {
    AppTheme {
        Row(
            Modifier.Companion.background(LocalColorScheme.current.destinationBackground()),
            Arrangement.Start,
            Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_dropoff),
                contentDescription = null,
                modifier = Modifier.Companion
                    .clip(IconShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .padding(DimensionTokens.iconPadding())
            )
            // weight(1f) gives the text column all the width left between the two icons. The fixed
            // item height keeps the row the same size whether it shows the shimmer or the text.
            Column(
                modifier = Modifier.Companion
                    .height(DimensionTokens.itemHeight())
                    .weight(1f)
                    .padding(horizontal = DimensionTokens.horizontalPadding()),
                verticalArrangement = Arrangement.Center
            ) {
                if (isLoading) {
                    TextShimmer()
                } else {
                    ZalneviaText(
                        text = state.destinationTitle,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                    ZalneviaText(
                        text = state.destinationSubTitle,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // The edit icon appears only while the request has no quote, including when there is
            // no request at all. After a quote exists, the destination cannot be edited from this
            // row.
            if (rideRequest?.quote == null) {
                Image(
                    painter = painterResource(R.drawable.ic_edit_location),
                    modifier = Modifier.Companion
                        .clip(IconShape)
                        .background(LocalColorScheme.current.editIconBackground())
                        .padding(DimensionTokens.iconPadding())
                        .noRippleClickable {
                            // In the RCRC first-mile flow, landmarks are resynced before opening the destination search.
                            if (
                                state.isRCRCEnabled &&
                                RCRCFlowManager.isFlowEnabled() &&
                                RCRCFlowManager.isFirstMile()
                            ) {
                                onEvent.invoke(
                                    MapEvent.OnResyncLandmarks {
                                        // Navigation happens only if the resync callback reports
                                        // true. On false, the user stays on this screen with
                                        // nothing else done here.
                                        if (it) CoroutineScope(Dispatchers.Main).launch {
                                            navigateToRoute(
                                                navController,
                                                NavigationItem.DestinationSelection.route
                                            )
                                        }
                                    }
                                )
                            } else {
                                // Outside the RCRC first-mile case, the click navigates
                                // immediately without sending any event.
                                navigateToRoute(navController, NavigationItem.DestinationSelection.route)
                            }
                        },
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * The preview uses the default state, a remembered navigation controller and no ride request. With
 * a null request, the quote check passes, so the edit icon is composed.
 */
@Composable
fun PreviewConfirmDestinationScreen() {
    AppTheme {
        ConfirmDestinationScreen(navController = rememberNavController())
    }
}
