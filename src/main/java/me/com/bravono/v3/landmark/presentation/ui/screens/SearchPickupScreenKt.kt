/*
 * Renders the pickup search screen and sends every user action to the caller as a MapEvent through
 * onAction. The list below the search bar shows one of three things: search results, favourites
 * and recents, or the landmarks of the selected category chip sorted by distance. The caller
 * supplies LandMarkState and PickupSelectionStates. Remembered local state (query, chip index,
 * deleted favourite id, address lists) decides which list is shown and where each section sits in
 * the ConstraintLayout. Deleting a favourite goes through a bottom sheet. The delete callback
 * writes the removed id back into local state, and that change recomputes the favourites.
 * Navigation to confirm-pickup or save-location happens only inside the callbacks that the events
 * carry.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.maps.model.LatLng
import me.com.synetra.theme.common.Dimens
import app.map.event.MapEvent
import distance.GeoDistance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import data.landmark.LandmarkCategory
import me.com.synetra.providers.LocalTranslations
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.utils.PermissionHelper
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.AddressType
import me.com.bravono.v3.extensions.paddingBottom
import me.com.bravono.v3.extensions.paddingTop
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.components.IconStates
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.ListingShimmer
import me.com.bravono.v3.landmark.presentation.components.PickupDropOffItem
import me.com.bravono.v3.landmark.presentation.components.PickupSelectionStates
import me.com.bravono.v3.landmark.presentation.components.SearchTopBarState
import me.com.bravono.v3.landmark.presentation.components.TextStyles
import me.com.bravono.v3.landmark.presentation.components.SearchTopBar
import me.com.bravono.v3.landmark.presentation.components.SearchVariant
import me.com.bravono.v3.landmark.presentation.components.UnSaveBottomSheetContent
import me.com.bravono.v3.landmark.presentation.components.buildLandmarkAddresses
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.synetra.components.EnableLocationView
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.PrimaryButton
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

@OptIn(ExperimentalMaterial3Api::class, FlowPreview::class)
@Composable
fun SearchPickupScreen(
    modifier: Modifier = Modifier,
    state: LandMarkState,
    navController: NavHostController,
    pickupSelectionState: PickupSelectionStates,
    onAction: (MapEvent) -> Unit,
) {
    val translations = LocalTranslations.current

    // Keyed on Unit, so any open map sheet is dismissed once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        onAction(MapEvent.DismissSheet)
    }

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    var searchQuery by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on searchQuery, so each text change creates a new flow and restarts the effect below.
    // The previous collection is cancelled, so a query is handled only after 300 ms with no
    // further change.
    val searchFlow = remember(searchQuery) { MutableStateFlow(searchQuery) }
    val isSearched = remember { mutableStateOf(false) }
    // -1 means no chip is selected. filterAddressesByChip treats 0 as the favourites chip.
    val selectedChipIndex = remember { mutableStateOf(-1) }
    // Holds the id of the favourite that was just deleted. 0 means no pending deletion.
    val favouriteID = remember { mutableStateOf(0L) }
    val listOfAddress = remember { mutableStateOf<List<AddressV2>?>(null) }
    val favoriteAddress = remember { mutableStateOf<List<AddressV2>?>(null) }
    val serviceEnabled = pickupSelectionState.isRCRCEnabled ?: false

    LaunchedEffect(searchFlow) {
        // distinctUntilChanged skips a query equal to the last one handled, and collectLatest
        // cancels a handler that is still running when a newer query arrives.
        searchFlow.debounce(300L).distinctUntilChanged().collectLatest { query ->
            onSearchQueryChanged(query, onAction)
        }
    }

    // Runs on first composition with 0 and again each time the delete callback stores an id. For
    // example, deleting favourite 42 recomputes the favourites with 42 excluded, then resets the
    // id to 0, which restarts this effect once more with 0.
    LaunchedEffect(favouriteID.value) {
        favoriteAddress.value = excludeFavoriteById(favouriteID.value.toInt()) { getFavoriteAddresses() }
        if (favouriteID.value.toInt() != 0) {
            favouriteID.value = 0L
        }
    }

    // Animates the sheet away first. invokeOnCompletion also fires if the hide coroutine is
    // cancelled, so the visibility flag in state is always reset afterwards.
    val hideUnSaveBottomSheet: () -> Unit = {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            onAction(MapEvent.SetUnSaveBottomSheetVisibility(false))
        }
    }

    // Recomputed only when the favourites, the selected chip or the selection state change, not on
    // every keystroke.
    val addresses = remember(favoriteAddress.value, selectedChipIndex.value, pickupSelectionState) {
        filterAddressesByChip(selectedChipIndex.value, favoriteAddress.value, pickupSelectionState)
    }

    val hasSearchResults = pickupSelectionState.searchLocationState?.searchLocations != null
    val hasFavorites = pickupSelectionState.pickupSelection?.favoriteAndRecent?.isNotEmpty() == true
    val isChipUnselected = selectedChipIndex.value == -1
    val isEmptyQuery = searchQuery.isEmpty()

    // Both assignments run on every recomposition. Search results, when present, replace the
    // chip-filtered addresses as the list source.
    isSearched.value = hasSearchResults
    listOfAddress.value = pickupSelectionState.searchLocationState?.searchLocations ?: addresses
    // Preselect the favourites chip when favourites exist and no chip is chosen yet
    if (hasFavorites && isChipUnselected) {
        selectedChipIndex.value = 0
    }

    // Stacks the top bar, chips, first-ride or location section, list body and bottom button
    // vertically. The anchors change with the search state.
    ConstraintLayout(modifier = modifier.fillMaxSize()) {
        val (topBarRef, chipsRef, bodyRef, favoritesRef, buttonRef) = createRefs()

        Box(
            modifier = Modifier
                .statusBarsPadding()
                .constrainAs(topBarRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
        ) {
            // Back clears favourites before leaving the screen. Typing updates the query and also
            // pushes it into the current search flow for debounced handling.
            SearchTopBar(
                onBackClick = {
                    onAction(MapEvent.ClearFavorites)
                    navController.popBackStack()
                },
                state = SearchTopBarState(
                    pickupSelectionState.pickupSelection?.titleText ?: "",
                    searchQuery,
                    true,
                    pickupSelectionState.scheduleDateTime,
                ),
                onClearClick = {
                    onAction(MapEvent.ClearFavorites)
                },
                onValueChange = { query ->
                    searchQuery = query
                    scope.launch {
                        searchFlow.emit(query)
                    }
                },
            )
        }

        // Chips appear only when nothing is loading and the query is empty. The body at 216 uses
        // the same check to decide whether it sits under the chips or under the top bar.
        if (isDefaultSearchState(searchQuery, pickupSelectionState)) {
            LandMarkChips(
                Modifier.constrainAs(chipsRef) {
                    top.linkTo(topBarRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                pickupSelectionState.landMarksState,
                selectedChipIndex,
                { index ->
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    selectedChipIndex.value = index
                },
                pickupSelectionState.isRCRCEnabled,
                true,
            )
        }

        if (!pickupSelectionState.showShimmer) {
            // The first-ride view shows only with no favourites, no chip selected and an empty
            // query. When favourites exist, 135 has already selected chip 0, so this case never
            // applies to that user.
            val showEmptyFavorites = !hasFavorites && isChipUnselected && isEmptyQuery
            val sectionModifier = Modifier.constrainAs(favoritesRef) {
                top.linkTo(if (showEmptyFavorites) chipsRef.bottom else topBarRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            if (showEmptyFavorites) {
                FirstRideView(sectionModifier, translations)
            } else {
                NoLocationView(
                    sectionModifier,
                    listOfAddress,
                    serviceEnabled,
                    pickupSelectionState.pickupSelection?.emptyOrEnableLocation,
                )
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = Dimens.topSpacing)
                .constrainAs(bodyRef) {
                    top.linkTo(
                        if (isDefaultSearchState(searchQuery, pickupSelectionState)) chipsRef.bottom else topBarRef.bottom,
                    )
                    // With fillToConstraints the body takes exactly the space between its top
                    // anchor and the button, so the list scrolls instead of pushing the button off
                    // screen.
                    bottom.linkTo(buttonRef.top)
                    height = Dimension.fillToConstraints
                },
        ) {
            LandmarkBody(
                pickupSelectionState = pickupSelectionState,
                searchQuery = searchQuery,
                isChipEnabled = serviceEnabled,
                isSearched = isSearched,
                onAction = onAction,
                navController = navController,
                listOfAddress = listOfAddress,
            )
        }

        // The call-to-action only pops back to the previous destination. Any selection has already
        // been sent through onAction.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(start = Dimens.horizontalSpacing, end = Dimens.horizontalSpacing, bottom = Dimens.bottomSpacing)
                .constrainAs(buttonRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            text = pickupSelectionState.pickupSelection?.ctaText ?: "",
            onClick = {
                navController.popBackStack()
            },
        )
    }

    // Visibility comes from the caller's state. The content appears only when there is a location
    // to unsave.
    ListingBottomSheet(
        state.isUnSaveBottomSheetVisible,
        hideUnSaveBottomSheet,
        Modifier.navigationBarsPaddingIfPreOreo(),
        sheetState,
        windowInsets = BottomSheetDefaults.windowInsets,
    ) {
        if (pickupSelectionState.unSaveLocationState != null) {
            UnSaveBottomSheetContent(
                Modifier
                    .paddingTop(Dimens.bottomSpacing)
                    .padding(horizontal = Dimens.horizontalSpacing)
                    .paddingBottom(Dimens.bottomSpacing),
                pickupSelectionState.unSaveLocationState,
                {
                    // The sheet is hidden before the delete is dispatched. The delete callback
                    // then stores the removed id, which triggers the favourites refresh at 107.
                    hideUnSaveBottomSheet()
                    onAction(
                        MapEvent.DeleteFavorite(pickupSelectionState.unSaveLocationState.favoriteId) { id ->
                            favouriteID.value = id
                        },
                    )
                },
                hideUnSaveBottomSheet,
            )
        }
    }
}

/**
 * Preview of the list item composable with an empty list inside the app theme, so no rows are
 * drawn.
 */
@Preview
@Composable
private fun PickupSearchScreenPreview() {
    AppTheme {
        PickupDropOffListItem(
            navHostController = rememberNavController(),
            list = emptyList(),
            isPickUpSet = true,
            onAction = {},
        )
    }
}

/**
 * Picks one of three body states in order: a shimmer while loading, the address list when
 * isSearchActive allows it, and otherwise an enable-location prompt. Tapping the prompt opens the
 * system location settings. If the selection carries no location data, nothing is drawn.
 */
@Composable
fun LandmarkBody(
    pickupSelectionState: PickupSelectionStates,
    searchQuery: String,
    isChipEnabled: Boolean,
    isSearched: MutableState<Boolean>,
    onAction: (MapEvent) -> Unit,
    navController: NavHostController,
    listOfAddress: MutableState<List<AddressV2>?>,
) {
    val context = LocalContext.current

    if (pickupSelectionState.showShimmer) {
        ListingShimmer()
    } else if (isSearchActive(isChipEnabled, searchQuery, isSearched.value)) {
        // isSearched.value is passed as isPickUpSet, so rows change their title and description
        // depending on whether search results are being shown.
        PickupDropOffListItem(
            navHostController = navController,
            list = listOfAddress.value,
            isPickUpSet = isSearched.value,
            onAction = onAction,
        )
    } else {
        val location = pickupSelectionState.pickupSelection?.emptyOrEnableLocation
        if (location != null) {
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(horizontal = Dimens.horizontalSpacing)
                    .clickable(onClick = {
                        PermissionHelper.openLocationSettings(context)
                    }),
            ) {
                EnableLocationView(location.enableLocationTitle, location.enableLocationDescription)
            }
        }
    }
}

/**
 * Lists addresses lazily. A null list produces an empty column, not an error.
 */
@Composable
fun PickupDropOffListItem(
    navHostController: NavHostController,
    list: List<AddressV2>?,
    isPickUpSet: Boolean,
    onAction: (MapEvent) -> Unit,
) {
    LazyColumn(modifier = Modifier) {
        if (list != null) {
            var addresses = list
            // With landmark phase 2 only addresses usable as pickup are listed
            if (RemoteConfigProvider.isLandmarkPhase2Enabled) {
                addresses = list.filter {
                    it.landmarkType == AddressType.PICKUP_AND_DROPOFF.key || it.landmarkType == AddressType.PICKUP_ONLY.key
                }
            }
            // Each row gets its index paired with the total count. For example, the last of three
            // rows receives 2 to 3.
            items(addresses.size) { index ->
                Item(
                    v = addresses[index],
                    navController = navHostController,
                    isPickUpSet = isPickUpSet,
                    onAction = onAction,
                    pair = index to addresses.size,
                )
            }
        }
    }
}

/**
 * Builds one address row. The trailing icon is routed to handleItemClick. A row tap dispatches
 * SelectPickup, and its callback navigates to confirm-pickup on the main dispatcher, so navigation
 * runs on the main thread whichever thread invokes the callback.
 */
@Composable
private fun Item(
    v: AddressV2,
    navController: NavHostController,
    isPickUpSet: Boolean,
    onAction: (MapEvent) -> Unit,
    pair: Pair<Int, Int>,
) {
    PickupDropOffItem(
        item = IconStates.IconStatesImpl(
            getItemStyle(v, false),
            getItemType(v),
        ),
        title = getAddressTitle(v, isPickUpSet),
        description = getDescription(v, isPickUpSet),
        onTrailingIconClick = { variant ->
            handleItemClick(variant, navController, onAction, v)
        },
        onClick = {
            onAction(
                MapEvent.SelectPickup(v, isPickUpSet) {
                    CoroutineScope(Dispatchers.Main).launch {
                        navigateToRoute(navController, NavigationItem.ConfirmPickup.route)
                    }
                },
            )
        },
        pair = pair,
    )
}

/**
 * Favourites and recents are returned early for chip 0 when they exist and either the RCRC flow is
 * off globally or this screen has RCRC on during the first mile. Otherwise the chip index selects
 * a category directly from the distinct landmark records. An index outside that list gives null
 * and so an empty list: chip 3 with only two categories yields nothing. Chip -1 always yields an
 * empty list.
 */
private fun filterAddressesByChip(
    chipIndex: Int,
    addresses: List<AddressV2>?,
    pickupSelectionState: PickupSelectionStates,
): List<AddressV2> {
    val isFavSelection = chipIndex == 0
    val favouriteAvailable = pickupSelectionState.pickupSelection?.favoriteAndRecent?.isNotEmpty()

    val isRCRCEnabled = RCRCFlowManager.isFlowEnabled()
    val isFirstMile = RCRCFlowManager.isFirstMile()
    val isSecondMile = RCRCFlowManager.isLastMile()

    if (isFavSelection && favouriteAvailable == true &&
        (!isRCRCEnabled || (pickupSelectionState.isRCRCEnabled && isFirstMile))
    ) {
        return pickupSelectionState.pickupSelection?.favoriteAndRecent.orEmpty()
    }

    var categorized = pickupSelectionState.landMarksState?.landMarksModel?.getDistinctRecords().orEmpty()
    // Keywords match case-insensitively as substrings of the English title or the slug, with null
    // treated as empty. A slug such as "metro-stations" or a title such as "Bus Stop" passes; a
    // category with neither word is dropped.
    val allowedKeywords = listOf("brt", "metro", "train", "rcrc", "bus")

    // In the RCRC last-mile flow only transit categories are offered
    if (pickupSelectionState.isRCRCEnabled && isRCRCEnabled && isSecondMile) {
        categorized = categorized.filter { category ->
            allowedKeywords.any { keyword ->
                (category.titleEn ?: "").contains(keyword, ignoreCase = true) ||
                    (category.categorySlug ?: "").contains(keyword, ignoreCase = true)
            }
        }
    }

    return when {
        chipIndex == -1 -> emptyList()
        isFavSelection && favouriteAvailable == true && !isRCRCEnabled -> pickupSelectionState.pickupSelection?.favoriteAndRecent.orEmpty()
        else -> sortAndLimitAddresses(pickupSelectionState, addresses, categorized.getOrNull(chipIndex))
    }
}

/**
 * Returns nothing for a missing category. Otherwise landmarks are ordered by ascending distance
 * from the current location. Phase 2 decides which coordinates are used, and missing coordinates
 * are measured as (0.0, 0.0). sortedWith is stable, so landmarks at equal distance keep their
 * original order.
 */
private fun sortAndLimitAddresses(
    pickupSelectionState: PickupSelectionStates,
    list: List<AddressV2>?,
    category: LandmarkCategory?,
): List<AddressV2> {
    if (category == null) return emptyList()
    // Nearest landmarks to the current position come first
    var landmarks =
        category.landmarks.sortedWith(
            compareBy { landmark ->
                val coordinates = if (RemoteConfigProvider.isLandmarkPhase2Enabled) landmark.locationCoordinates else landmark.defaultCoordinates
                val position = LatLng(
                    coordinates?.latitude ?: 0.0,
                    coordinates?.longitude ?: 0.0,
                )
                GeoDistance.distanceMeters(
                    pickupSelectionState.currentLocation.latitude,
                    pickupSelectionState.currentLocation.longitude,
                    position.latitude,
                    position.longitude,
                )
            },
        )

    // Only a positive limit is applied. Null, zero or a negative limit keeps all landmarks. For
    // example, a limit of 5 on 12 landmarks keeps the nearest 5, and each kept landmark then
    // expands into one address per pickup/drop-off point.
    val limit = category.landmarksLimit?.takeIf { it > 0 }
    if (limit != null) {
        landmarks = landmarks.take(limit)
    }
    return landmarks.flatMap { landmark ->
        buildLandmarkAddresses(landmark.pickupDropOffPoints, landmark, list)
    }
}

/**
 * Style1 opens the unsave sheet for the address. Style2 asks for the address to be saved and
 * navigates to the save-location route in the event's callback. Any other variant does nothing.
 */
private fun handleItemClick(
    variant: TextStyles,
    navController: NavHostController,
    onAction: (MapEvent) -> Unit,
    address: AddressV2,
) {
    if (variant == TextStyles.Style1) {
        onAction(MapEvent.SetUnSaveBottomSheetVisibility(true, address))
    } else if (variant == TextStyles.Style2) {
        CoroutineScope(Dispatchers.Main).launch {
            onAction(
                MapEvent.SetSavedAddress(address) {
                    navigateToRoute(navController, NavigationItem.SaveLocation.route)
                },
            )
        }
    }
}

/**
 * The length check uses the trimmed query, but the untrimmed text is what gets sent. For example,
 * "  ab " trims to two characters and sends nothing, and "abc " is searched as "abc ". A query
 * that is only whitespace clears favourites.
 */
fun onSearchQueryChanged(
    query: String,
    onAction: (MapEvent) -> Unit,
) {
    when {
        query.trim().length >= 3 -> onAction(MapEvent.SearchLocations(query, "origin"))
        query.trim().isEmpty() -> onAction(MapEvent.ClearFavorites)
    }
}

/**
 * True only when nothing is loading and the query is literally empty. A query of just spaces
 * counts as a search state, so chips are hidden for it.
 */
fun isDefaultSearchState(
    searchQuery: String,
    pickupSelectionState: PickupSelectionStates,
): Boolean = !pickupSelectionState.showShimmer && searchQuery.isEmpty()
