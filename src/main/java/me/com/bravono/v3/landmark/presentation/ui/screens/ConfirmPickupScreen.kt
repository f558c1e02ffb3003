/*
 * Builds the pickup-confirmation panel of a map ride flow. It chooses between a landmark layout (a
 * header plus a list of pick points) and a fallback with a title and one pickup row, and puts a
 * primary button below either one. User actions go up as MapEvent values through a single onSelect
 * callback. The caller handles those events and in turn drives this UI through ConfirmPickupState.
 * Confirming sends a ConfirmPickup event that carries a callback, and that callback later starts
 * onConfirmPickup. The list reports its measured height back through SetConfirmPickupHeight, and
 * an out-of-range sheet appears while state.showRCRCInfo is true.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.google.android.gms.maps.model.LatLng
import app.map.event.MapEvent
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
import me.com.bravono.v3.landmark.data.model.landmarkresponse.Instructions
import me.com.bravono.v3.landmark.presentation.components.ConfirmPickupState
import me.com.bravono.v3.landmark.presentation.components.TextShimmer
import me.com.synetra.components.ZalneviaText
import me.com.synetra.components.PrimaryButton as primaryButtonWithDefaults
import data.landmark.PickupDropOffPoints
import app.velverel.RideHailingRequest
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import me.com.synetra.providers.LocalTranslations

private fun startPickupConfirmation(state: ConfirmPickupState, navController: NavController, rideRequest: RideHailingRequest?, context: Context) {
    // The next step is posted to the main dispatcher on a new scope, so it is not cancelled when
    // this composition leaves.
    CoroutineScope(Dispatchers.Main).launch {
        // The cast requires the caller to pass a NavHostController; any other NavController
        // subtype makes this line throw inside the coroutine.
        onConfirmPickup(state, navController as NavHostController, rideRequest, context)
    }
}

/**
 * These three helpers only read, write or clear the directions flag that HeaderLandmark remembers.
 */
private fun isDirectionsExpanded(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value

private fun writeDirectionsExpanded(state: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) { state.value = value }

private fun collapseDirections(state: androidx.compose.runtime.MutableState<Boolean>) = writeDirectionsExpanded(state, false)

/**
 * No-op default handler, so HeaderLandmark can be used without wiring events; the other discard
 * functions play the same role for their composables.
 */
private fun discardHeaderEvent(it: MapEvent) {
}

/**
 * The out-of-range sheet's button sends only HideRCRCInfo, not ChangeLocation; what follows is up
 * to the event handler.
 */
private fun onChangeLocationClick(onSelect: (MapEvent) -> Unit) = onSelect(MapEvent.HideRCRCInfo)

private fun discardScreenEvent(it: MapEvent) {
}

/**
 * The confirmation flow is not started here. It is wrapped as a callback inside ConfirmPickup, so
 * it runs only if and when the handler of that event invokes it.
 */
private fun onConfirmClick(onSelect: (MapEvent) -> Unit, state: ConfirmPickupState, navController: NavController, rideRequest: RideHailingRequest?, context: Context) {
    onSelect(MapEvent.ConfirmPickup(state.landmarkParam) { startPickupConfirmation(state, navController, rideRequest, context) })
}

// Reports the list height (capped at 150dp) minus 50dp.
private fun onListMeasured(density: Density, onSelect: (MapEvent) -> Unit, coordinates: LayoutCoordinates) {
    // Worked example at density 2: 200px becomes 100dp, stays under the cap, and 50dp is reported;
    // 400px becomes 200dp, is capped to 150dp, and 100dp is reported; 60px becomes 30dp and -20dp
    // is reported, since nothing floors the result at zero.
    val height = with(density) { coordinates.size.height.toDp() }.coerceAtMost(150.dp) - 50.dp
    onSelect(MapEvent.SetConfirmPickupHeight(height))
}

private fun discardMockEvent(it: MapEvent) {
}

private fun buildPickPointItems(
    points: List<PickupDropOffPoints>,
    selected: LatLng,
    onSelect: (MapEvent) -> Unit,
    scope: LazyListScope,
) {
    // For each index, a PickPointItem is built from the full list, the selected point and the
    // handler, and its ItemContent is called with the lazy item scope and that index.
    scope.items(points.size) { index ->
        PickPointItem(points, selected, onSelect).ItemContent(this, index)
    }
}

/**
 * Shows the headline and landmark name, an optional directions link that opens a guidance sheet,
 * and an add-location icon that sends ChangeLocation. The navController and state parameters are
 * accepted but not read in this body.
 */
@Composable
internal fun HeaderLandmark(
    headline: String,
    landmarkName: String,
    instructions: List<Instructions>? = null,
    navController: NavController,
    rideRequest: RideHailingRequest?,
    state: ConfirmPickupState? = null,
    onSelect: ((MapEvent) -> Unit) = { discardHeaderEvent(it) },
) {
    val translations = LocalTranslations.current
    val scope = rememberCoroutineScope()
    // The flag survives recomposition through remember, but it is not saved across configuration
    // changes, so an open directions sheet closes when the activity is recreated.
    val directionsExpanded = remember { mutableStateOf(false) }

    Row(
        modifier = Modifier.background(LocalColorScheme.current.background),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A negative spacing pulls the text lines closer together by smallSpacing.
        Column(verticalArrangement = Arrangement.spacedBy(-DimensionTokens.smallSpacing)) {
            ZalneviaText(
                text = headline,
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium.copy(color = LocalColorScheme.current.primaryText),
            )
            ZalneviaText(
                text = landmarkName,
                modifier = Modifier,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(color = LocalColorScheme.current.secondaryText),
            )
            // The link, and with it the only way to set the flag, exists only when instructions is
            // non-null and non-empty, so the sheet never opens without directions to show.
            if (!instructions.isNullOrEmpty()) {
                ZalneviaText(
                    text = translations.translate("get_directions"),
                    modifier = Modifier
                        .padding(vertical = DimensionTokens.smallSpacing)
                        .noRippleClickable {
                            scope.launch { writeDirectionsExpanded(directionsExpanded, true) }
                        },
                    color = LocalColorScheme.current.link,
                    style = AppTypography.link,
                )
            }
        }
        // The weighted spacer takes the remaining width and pushes the icon to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // The icon appears whenever there is no drop-off address, and this includes a null
        // rideRequest.
        if (rideRequest?.dropOffAddress == null) {
            Image(
                painter = painterResource(R.drawable.add_location_icon),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(LocalColorScheme.current.iconBackground)
                    .padding(DimensionTokens.iconPadding)
                    .noRippleClickable { onSelect(MapEvent.ChangeLocation) },
            )
        }
    }

    // The tracking call runs once each time the flag turns true, and the sheet shows while it is
    // true. Dismissing the sheet clears the flag, which removes the sheet.
    if (isDirectionsExpanded(directionsExpanded)) {
        // The Unit key keeps the effect from restarting while the flag stays true. It runs again
        // only after the flag drops to false and the block re-enters composition.
        LaunchedEffect(Unit) {
            EventTracker.trackEvent(
                CleverTapKeys.EventNames.landmarkDirections,
                TrackingEvent("ride_flow", landmarkName = landmarkName),
                withLogEventContentType = false,
            )
        }
        showVerticalGuidanceBottomSheet(
            list = instructions,
            title = translations.translate("directions"),
            onDismiss = { collapseDirections(directionsExpanded) },
        )
    }
}

/**
 * Fallback pickup row: a placeholder image, then either a shimmer or the pickup title and
 * subtitle, then the same conditional add-location icon as the header. The navController is not
 * read here.
 */
@Composable
private fun MockItem(
    navController: NavController,
    state: ConfirmPickupState,
    isRcrc: Boolean,
    rideRequest: RideHailingRequest? = null,
    onSelect: ((MapEvent) -> Unit) = { discardMockEvent(it) },
) {
    AppTheme {
        Row(
            modifier = Modifier.background(LocalColorScheme.current.background),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(R.drawable.visual_standin_generic),
                contentDescription = null,
                modifier = Modifier
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .padding(DimensionTokens.iconPadding),
            )

            Column(
                modifier = Modifier
                    .height(DimensionTokens.textBlockHeight)
                    .weight(1f)
                    .padding(horizontal = DimensionTokens.horizontalPadding),
                verticalArrangement = Arrangement.Center,
            ) {
                // The caller passes the negation of isButtonEnabled, so the shimmer shows exactly
                // while the confirm button's flag is off.
                if (isRcrc) {
                    TextShimmer()
                } else {
                    ZalneviaText(text = state.pickupTitle, maxLines = 1, style = MaterialTheme.typography.titleMedium)
                    ZalneviaText(text = state.pickupSubTitle, maxLines = 1, style = MaterialTheme.typography.bodyMedium)
                }
            }
            if (rideRequest?.dropOffAddress == null) {
                Image(
                    painter = painterResource(R.drawable.add_location_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(LocalColorScheme.current.iconBackground)
                        .padding(DimensionTokens.iconPadding)
                        .noRippleClickable { onSelect(MapEvent.ChangeLocation) },
                )
            }
        }
    }
}

@Composable
private fun PickPointList(listState: LazyListState = rememberLazyListState(), modifier: Modifier = Modifier,
                  points: List<PickupDropOffPoints>,
                  selected: LatLng,
                  isEnabled: Boolean = true,
                  onSelect: ((MapEvent) -> Unit),
               ) {
    // The effect is keyed on the selected point, so a new selection restarts it and cancels any
    // scroll still running. It scrolls only when the list can actually move, and only to the first
    // point whose coordinates exactly equal the selection. When no point matches, index is -1 and
    // nothing scrolls.
    LaunchedEffect(selected) {
        if (listState.canScrollForward || listState.canScrollBackward) {
            val index = points.indexOfFirst {
                it.latitude == selected.latitude && it.longitude == selected.longitude
            }
            if (index != -1) listState.animateScrollToItem(index)
        }
    }
    Column {
        val density = LocalDensity.current
        LazyColumn(
            modifier = modifier
                .onGloballyPositioned { onListMeasured(density, onSelect, it) }
                .heightIn(max = 150.dp),
            state = listState,
            userScrollEnabled = isEnabled,
            content = {
                buildPickPointItems(points, selected, onSelect, this)
            },
        )
    }
}

/**
 * Top-level confirm-pickup panel. It also shows the out-of-range sheet beneath the column while
 * state.showRCRCInfo is true.
 */
@Composable
fun ConfirmPickupScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    state: ConfirmPickupState = ConfirmPickupState.getDefault(),
    rideRequest: RideHailingRequest? = null,
    onSelect: ((MapEvent) -> Unit) = { discardScreenEvent(it) },
) {
    val translations = LocalTranslations.current
    val context = LocalContext.current

    // The landmark layout needs all three of landMarkPoints, selectedPoint and landMarkName. If
    // points exist but either of the other two is null, the inner let yields null, and the
    // fallback branch runs as well.
    Column(modifier = modifier) {
        // Landmark version
        state.landMarkPoints?.let { points ->
            state.selectedPoint?.let { selected ->
                state.landMarkName?.let { pickupSubTitle ->
                    val pickupTitle = state.headlineText
                    val instructions = state.instructions
                    // landMarkName is passed on as the header's landmarkName, even though the
                    // local variable is named pickupSubTitle.
                    HeaderLandmark(pickupTitle, pickupSubTitle, instructions, navController, rideRequest, state, onSelect)
                    PickPointList(
                        points = points,
                        selected = selected,
                        isEnabled = state.isButtonEnabled && state.uiState != EmptyState,
                        onSelect = onSelect,
                    )
                }
            }
        } ?: run {
            // Without landmark points: title and a single pickup item
            ZalneviaText(
                text = state.contentTitle,
                modifier = Modifier.padding(bottom = DimensionTokens.verticalPadding),
                maxLines = 1,
                style = MaterialTheme.typography.headlineMedium,
            )
            // The isRcrc flag is just !isButtonEnabled, so this row shows a shimmer while the
            // button flag is off.
            MockItem(navController = navController, state = state, isRcrc = !state.isButtonEnabled, rideRequest = rideRequest, onSelect = onSelect)
            // This call runs during composition, so every recomposition of this branch sends
            // SetConfirmPickupHeight(0.dp) again.
            onSelect(MapEvent.SetConfirmPickupHeight(0.dp))
        }

        // With isButtonEnabled true, EmptyState makes the button disabled and loading, and any
        // other uiState makes it enabled. With isButtonEnabled false, the button is disabled and
        // not loading.
        primaryButtonWithDefaults(
            text = state.primaryButtonText,
            onClick = { onConfirmClick(onSelect, state, navController, rideRequest, context) },
            modifier = Modifier.padding(vertical = DimensionTokens.verticalPadding).fillMaxWidth(),
            enabled = state.isButtonEnabled && state.uiState != EmptyState,
            isLoading = state.uiState == EmptyState && state.isButtonEnabled,
        )
    }

    if (state.showRCRCInfo) {
        val title = translations.translate("pickup_out_range")
        var description = translations.translate("pickup_out_range_description")
        // If any link in the chain is null, distance is null. Otherwise firstMileDistance is
        // divided by 1000.0 and passed to roundTo(2); for example, 1500 becomes 1.5 before
        // rounding.
        val distance = rideRequest?.rideArea?.rcrc?.rcrcConfigs?.firstMileDistance?.let { (it / 1000.0).roundTo(2) }
        // When distance is null, the {outer_distance} placeholder is replaced with an empty
        // string, so the raw placeholder never shows.
        description = description.replace("{outer_distance}", distance?.toString().orEmpty())
        val action = translations.translate("change_location")

        RCRCStationsInfoBottomSheet(
            modifier = Modifier,
            heading = title,
            description = description,
            buttonText = action,
            onClick = { onChangeLocationClick(onSelect) },
        )
    }
}

@Composable
fun PreviewConfirmPickupScreen() {
    AppTheme {
        // The preview uses ConfirmPickupState.getDefault() and a null ride request, so the
        // add-location icon is shown.
        ConfirmPickupScreen(navController = NavController(LocalContext.current))
    }
}

/**
 * With null instructions, the directions link is hidden. With a null rideRequest, the add-location
 * icon shows, and its taps go to the no-op default handler.
 */
@Composable
private fun PreviewHeaderLandmark() {
    AppTheme {
        HeaderLandmark(
            headline = "Landmark confirmation",
            landmarkName = "Main Gate",
            navController = NavController(LocalContext.current),
            rideRequest = null,
        )
    }
}
