/*
 * Shows the user's saved places as a list between a top bar and a bottom call-to-action, with an
 * empty view when there are none and a modal sheet for removing one. User input leaves the screen
 * only as MapEvent values through onAction and as routes through navController. The sheet's
 * visibility comes back in through state.isUnSaveBottomSheetVisible. Tapping a row's icon asks to
 * open the removal sheet for that address. Tapping the row selects it as destination and then
 * opens pickup confirmation, or opens ride history when more than one ride is active.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.map.event.MapEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.com.bravono.domain.managers.ActiveRideManager
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapKeys
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.extensions.sheetBottomSpacing
import me.com.bravono.v3.extensions.sheetTopSpacing
import me.com.bravono.v3.landmark.presentation.components.ChooseSavedPlaceStates
import me.com.bravono.v3.landmark.presentation.components.IconStates
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.PickupDropOffItem
import me.com.bravono.v3.landmark.presentation.components.LandmarkIntent
import me.com.bravono.v3.landmark.presentation.components.TextStyles
import me.com.bravono.v3.landmark.presentation.components.SearchTopBar
import me.com.bravono.v3.landmark.presentation.components.SearchVariant
import me.com.bravono.v3.landmark.presentation.components.UnSaveBottomSheetContent
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.handleBackAction
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.bravono.v3.ridehistory.presentation.ui.RideHistoryActivity
import me.com.bravono.v3.ridehistory.presentation.ui.components.Screen
import me.com.synetra.components.EmptyView
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.SecondaryButton as secondaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * A null savedPlace makes every text fall back to an empty string, draws no rows and shows the
 * empty view. onAction defaults to a no-op, so events are simply dropped when no handler is
 * passed.
 */
@Composable
fun ChooseSavedPlaceScreen(
    navController: NavController, state: LandMarkState, savedPlace: ChooseSavedPlaceStates?,
    onAction: (MapEvent) -> Unit = {},
) {
    // Hosting activity, used to open the ride history
    val activity = LocalActivity.current as? MainActivity

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onAction(MapEvent.ClearSelection)
    }
    val coroutineScope = rememberCoroutineScope()
    // With partial expansion skipped, the sheet opens straight to full height and hide() goes
    // directly to hidden.
    val unSaveBottomSheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
    // Shared by the sheet's dismissal and both of its buttons. hide() suspends until the hide
    // animation ends, so the visibility-false event is sent only after the sheet has finished
    // sliding away.
    val hideUnSaveBottomSheet: () -> Unit = {
        coroutineScope
            .launch {
                unSaveBottomSheetState.hide()
                onAction(MapEvent.SetUnSaveBottomSheetVisibility(false))
            }
    }
    ConstraintLayout(
        modifier =
            Modifier
                .fillMaxSize()
                .background(LocalColorScheme.current.background),
    ) {
        // emptyRef is attached only when there are no addresses. centerRef is stretched between
        // the top bar and the bottom column.
        val (topRef, centerRef, emptyRef, bottomRef) = createRefs()
        val chooseSavedPlace = savedPlace?.chooseSavedPlace
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(
                        start = DimensionTokens.topBarHorizontalPadding,
                        top = DimensionTokens.topBarTopPadding,
                        end = DimensionTokens.topBarHorizontalPadding,
                    )
                    .constrainAs(topRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
        ) {
            // Back goes through handleBackAction with this screen's onAction, so back handling can
            // also emit map events.
            SearchTopBar(
                onBackClick = {
                    handleBackAction(navController, onAction)
                },
                isSearching = false,
                title = chooseSavedPlace?.titleText ?: "",
            )
        }

        // Null and empty favorites both produce no rows and the empty view below.
        val addresses = chooseSavedPlace?.favorites
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(top = DimensionTokens.listTopPadding)
                    .constrainAs(centerRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(topRef.bottom)
                        bottom.linkTo(bottomRef.top)
                        // fillToConstraints sizes the list to exactly the gap between the top bar
                        // and the bottom column, so long lists scroll inside that gap instead of
                        // running under the call-to-action.
                        height = Dimension.fillToConstraints
                    },
        ) {
            LazyColumn(modifier = Modifier) {
                if (addresses != null) {
                    // Rows are built by index so each item can receive its position as Pair(index,
                    // size). For example, the third of five rows gets (2, 5).
                    items(addresses.size) { index ->
                        val address = addresses[index]
                        // Arguments are positional, in this order: Save icon state with default
                        // text style, the false flag, title, description, icon-action callback,
                        // row-click callback, and position.
                        PickupDropOffItem(
                            IconStates.IconStatesImpl(LandmarkIntent.Save, TextStyles.Default),
                            false,
                            getAddressTitle(address),
                            getDescription(address),
                            { action ->
                                when (action) {
                                    // Only the Default text style opens the removal sheet, and it
                                    // passes the tapped address with the visibility flag. Other
                                    // styles are ignored.
                                    TextStyles.Default ->
                                        onAction(MapEvent.SetUnSaveBottomSheetVisibility(true, address))
                                    else -> Unit
                                }
                            },
                            {
                                // The singleton is read at click time, not at composition, so the
                                // branch always reflects the rides active at the moment of the
                                // tap.
                                if (!ActiveRideManager.getInstance().hasMultipleRides()) {
                                    onAction(
                                        MapEvent.SelectDestination(address) {
                                            // The completion callback posts navigation onto
                                            // Dispatchers.Main, so it runs on the main thread
                                            // whichever thread invokes the callback. This scope is
                                            // not tied to the composition and is not cancelled
                                            // when the screen leaves.
                                            CoroutineScope(Dispatchers.Main).launch {
                                                navigateToRoute(navController, NavigationItem.ConfirmPickup.route)
                                            }
                                        },
                                    )
                                    // Tracking fires right after the event is dispatched, before
                                    // the navigation callback has run.
                                    EventTracker
                                        .trackEvent(
                                            CleverTapKeys.EventNames.destinationSelected,
                                            TrackingEvent("home_screen", "DestinationSelectSaved"),
                                        )
                                } else {
                                    // The safe cast above leaves activity null when the host is
                                    // not MainActivity, and then this tap does nothing.
                                    activity?.let {
                                        RideHistoryActivity.start(
                                            it,
                                            startDestination = Screen.RideHistoryScreen.route,
                                        )
                                    }
                                }
                            },
                            Pair(index, addresses.size),
                        )
                    }
                }
            }
        }
        // The empty view is laid out from below the top bar to the bottom of the parent, so it
        // shares space with the list area and the bottom column.
        if (addresses.isNullOrEmpty()) {
            val emptyState = chooseSavedPlace?.emptyOrEnableLocation
            Box(
                modifier =
                    Modifier
                        .constrainAs(emptyRef) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(topRef.bottom)
                            bottom.linkTo(parent.bottom)
                        },
            ) {
                EmptyView(emptyState?.noLocationText ?: "")
            }
        }
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(
                        start = DimensionTokens.horizontalPadding,
                        top = DimensionTokens.horizontalPadding,
                        end = DimensionTokens.horizontalPadding,
                        bottom = DimensionTokens.bottomPadding,
                    )
                    .constrainAs(bottomRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
            verticalArrangement = Arrangement.spacedBy(ComponentDimensionTokens.itemSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The call-to-action always navigates to SaveLocation, whether or not any places
            // exist.
            secondaryButton(modifier = Modifier.fillMaxWidth(), text = chooseSavedPlace?.ctaText ?: "", onClick = {
                navigateToRoute(navController, NavigationItem.SaveLocation.route)
            })
            ZalneviaText(
                text = chooseSavedPlace?.ctaDescription ?: "",
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }

    // The sheet sits outside the ConstraintLayout and is shown from state, not from savedPlace. If
    // savedPlace has no unSaveLocationState, the content lambda returns early and the sheet has no
    // body. The inner state shadows the screen's state parameter. The first action calls
    // hideUnSaveBottomSheet, which only launches a coroutine, so DeleteFavorite is sent at once,
    // before the hide animation completes. The second action only hides the sheet.
    ListingBottomSheet(
        isBottomSheetVisible = state.isUnSaveBottomSheetVisible,
        onDismissRequest = hideUnSaveBottomSheet,
        modifier = Modifier.navigationBarsPaddingIfPreOreo(),
        sheetState = unSaveBottomSheetState,
        windowInsets = BottomSheetDefaults.windowInsets,
        content = {
            val state = savedPlace?.unSaveLocationState ?: return@ListingBottomSheet
            UnSaveBottomSheetContent(
                modifier =
                    sheetBottomSpacing(
                        sheetTopSpacing(Modifier, DimensionTokens.bottomPadding)
                            .padding(horizontal = DimensionTokens.horizontalPadding),
                        DimensionTokens.bottomPadding,
                    ),
                state = state,
                onFirstAction = {
                    hideUnSaveBottomSheet()
                    onAction(
                        MapEvent.DeleteFavorite(
                            state.favoriteId,
                        ),
                    )
                },
                onSecondAction = hideUnSaveBottomSheet,
            )
        },
    )
}

/**
 * Renders with a fresh NavController, a default LandMarkState and null savedPlace. This exercises
 * the empty path: blank title, no rows, the empty view and a blank call-to-action.
 */
@Composable
private fun ChooseSavedPlaceScreenPreview() {
    AppTheme {
        ChooseSavedPlaceScreen(
            navController = rememberNavController(),
            state = LandMarkState(),
            savedPlace = null,
        )
    }
}
