/*
 * Renders the destination-picking screen: a search bar, landmark category chips, an address list
 * or placeholder views, a confirm button, and bottom sheets for unsaving a favourite and for RCRC
 * range notices. Typed text goes into a StateFlow, is debounced for 300 ms and is sent as
 * MapEvent.SearchLocations. Chip selection and the favourites list, reloaded whenever favouriteId
 * changes after a delete, feed filterAddressesForSearch, and search results from uiState replace
 * that list whenever they are present. Every request leaves through onAction as a MapEvent;
 * picking a row logs one analytics event, sends SelectDestination, and navigates from its callback
 * according to where the flow started. RCRCFlowManager flags narrow both the chips and the
 * category lists to transit categories in first-mile or last-mile flows.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import app.map.event.MapEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import com.google.android.gms.maps.model.LatLng
import me.com.synetra.theme.common.AppTypography
import me.com.synetra.theme.common.ComponentDimensionTokens
import me.com.synetra.theme.common.DimensionTokens
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import data.landmark.LandmarkCategory
import distance.GeoDistance
import me.com.bravono.infrastructure.firebase.remoteconfig.RemoteConfigProvider
import me.com.bravono.infrastructure.service.tracking.TrackingEvent
import me.com.bravono.infrastructure.service.tracking.EventTracker
import me.com.bravono.infrastructure.service.tracking.clevertap.CleverTapEvents
import me.com.bravono.utils.PermissionHelper
import me.com.bravono.utils.extensions.roundTo
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.ride.utils.AddressType
import me.com.bravono.v2.ui.ride.utils.FavoritesAndRecents
import me.com.bravono.v3.MainActivity
import me.com.bravono.v3.animateToCurrentLocationLandmark
import me.com.bravono.v3.extensions.paddingBottom
import me.com.bravono.v3.extensions.paddingTop
import me.com.bravono.v3.extensions.navigationBarsPaddingIfPreOreo
import me.com.bravono.v3.landmark.domain.manager.RCRCFlowManager
import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates
import me.com.bravono.v3.landmark.presentation.components.EmptyOrEnableLocation
import me.com.bravono.v3.landmark.presentation.components.IconStates
import me.com.bravono.v3.landmark.presentation.components.LandmarkIntent
import me.com.bravono.v3.landmark.presentation.components.TextStyles
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.LandMarksData
import me.com.bravono.v3.landmark.presentation.components.ListingShimmer
import me.com.bravono.v3.landmark.presentation.components.PickupDropOffItem
import me.com.bravono.v3.landmark.presentation.components.SearchTopBarState
import me.com.bravono.v3.landmark.presentation.components.SearchTopBar
import me.com.bravono.v3.landmark.presentation.components.SearchVariant
import me.com.bravono.v3.landmark.presentation.components.UnSaveBottomSheetContent
import me.com.bravono.v3.landmark.presentation.components.buildLandmarkAddresses
import me.com.bravono.v3.landmark.presentation.ui.navigation.NavigationItem
import me.com.bravono.v3.landmark.presentation.ui.navigation.isPreviousScreen
import me.com.bravono.v3.landmark.presentation.ui.navigation.navigateToRoute
import me.com.synetra.components.ZalneviaText as AppText
import me.com.synetra.components.EmptyView
import me.com.synetra.components.EnableLocationView
import me.com.synetra.components.ListingBottomSheet
import me.com.synetra.components.ChipItem
import me.com.synetra.components.PrimaryButton
import me.com.raltatia.repos.TranslationManager
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme
import me.com.synetra.providers.LocalTranslations

/**
 * Keeps the screen's local state in remembered MutableStates and works out the visible layout from
 * them and uiState on every recomposition. Search text, chip index, favourites and search results
 * decide which of FirstRideView, NoLocationView and LandMarkBody appear, while flags in uiState
 * drive the sheets. The only direct write to uiState is the drop-off reset; every other change is
 * requested through onAction.
 */
@OptIn(ExperimentalMaterial3Api::class, FlowPreview::class)
@Composable
fun DestinationSelectionUI(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    onAction: (MapEvent) -> Unit = {},
    uiState: DestinationUiState
) {
    val translations = LocalTranslations.current

    // Runs once per entry into composition because its key is Unit, and clears any drop-off
    // already on the ride request; if rideRequestData is null, nothing changes.
    LaunchedEffect(Unit) {
        uiState.rideRequestData?.dropOffAddress = null
    }

    /*
    * variables declared */
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds the search bar text. Whether it is empty decides if the chips are shown, where the
    // body is anchored and, through isSearchActive, whether the list is shown.
    var searchQuery by remember {
        mutableStateOf("")
    }
    val scope = rememberCoroutineScope()

    // bottom sheet states
    val uBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // Keyed on searchQuery, so each change creates a new flow seeded with the new text and
    // restarts the effect that collects it. The cancelled collector drops its pending value, so
    // only text left unchanged for 300 ms is sent.
    val searchFlow = remember(searchQuery) {
        MutableStateFlow(searchQuery)
    }
    // -1 means no chip is chosen, and filterAddressesForSearch then returns an empty list; 0 is
    // set automatically below when favourites exist, and any other index comes from a tap.
    val selectedChipIndex = remember { mutableStateOf(-1) }
    val isSearched = remember { mutableStateOf(false) }
    // Holds the Long handed back after deleting a favourite through the unsave sheet; 0 means
    // nothing is excluded, so the first load shows every favourite.
    val favouriteId = remember { mutableStateOf(0L) }
    // Reassigned on every recomposition below: it holds search results when uiState has them, and
    // the chip-filtered addresses otherwise.
    val listOfAddress: MutableState<List<AddressV2>?> = remember { mutableStateOf(null) }
    val favoriteAddress: MutableState<List<AddressV2>?> = remember { mutableStateOf(null) }
    // A null location service state counts as off here.
    val isLocationServiceActive = uiState.selectionStates.locationServiceState ?: false

    LaunchedEffect(Unit) {
        EventTracker.trackEvent(
            CleverTapEvents.Names.destinationSelectViewed,
            TrackingEvent("home_screen", "DestinationSelect")
        )
    }
    // Runs on entry with 0 and again each time onSave stores a new id, reloading favourites
    // without that entry; the Long is narrowed to Int before the comparison.
    LaunchedEffect(favouriteId.value) {
        favoriteAddress.value = excludeFavoriteById(favouriteId.value.toInt()) {
            getFavoriteAddresses()
        }
    }
    // Recomputed only when one of these three keys changes. The RCRCFlowManager flags read inside
    // are not keys, so a change to them takes effect only together with a change to one of these.
    val filteredAddresses = remember(
        favoriteAddress.value,
        selectedChipIndex.value,
        uiState.selectionStates
    ) {
        filterAddressesForSearch(
            selectedChipIndex.value,
            favoriteAddress.value,
            uiState.selectionStates
        )
    }
    // A non-null result list counts as a search result even when it is empty.
    val hasSearchResult = uiState.selectionStates.searchLocationState?.searchLocations != null
    val hasFavorites = uiState.selectionStates.destinationSelection?.favoriteAndRecent?.isNotEmpty() == true
    val isChipUnselected = selectedChipIndex.value == -1
    val isEmptyQuery = searchQuery.isEmpty()
    isSearched.value = hasSearchResult
    // Non-null search results always take priority over the chip list; for example, an empty
    // result list leaves the list empty even while a chip is selected.
    listOfAddress.value = uiState.selectionStates.searchLocationState?.searchLocations ?: filteredAddresses
    // 즐겨찾기가 있고 선택된 칩이 없으면 첫 번째 칩을 선택
    if (hasFavorites && isChipUnselected) {
        // Writing the index during composition schedules another pass in which filteredAddresses
        // is recomputed for index 0; after that the condition is false, so the write does not
        // repeat.
        selectedChipIndex.value = 0
    }
    // Used for the sheet's dismiss request and for both of its buttons, so every way of closing
    // the sheet ends with SetUnSaveBottomSheetVisibility(false, null).
    val dismissUnSaveBottomSheet = {
        hideUnSaveBottomSheet(
            scope,
            uBottomSheetState,
            onAction
        )
    }
    // Sends the debounced text as a destination search. On entry the seed value is the empty
    // string, so a search for empty text is sent after 300 ms unless typing starts first.
    LaunchedEffect(searchFlow) {
        searchFlow.debounce(300L)
            .distinctUntilChanged()
            .collectLatest { query ->
                onAction(MapEvent.SearchLocations(query, "destination"))
            }
    }
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
    ) {
        // content anchors whichever of FirstRideView or NoLocationView is shown; chips is only
        // linked while the chip row is composed.
        val (searchBar, chips, body, content, button) = createRefs()
        // ======================================
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .constrainAs(searchBar) {
                    top.linkTo(parent.top)
                }
        ) {
            // Back pops this screen off the nav stack. Edits arrive through onValueChange, the
            // only place where searchQuery changes.
            SearchTopBar(
                onBackClick = {
                    navController.popBackStack()
                },
                state = SearchTopBarState(
                    inputSearchTitle = uiState.selectionStates.destinationSelection?.titleText ?: "",
                    textInput = searchQuery,
                    isFocusEnabled = true,
                    dateTime = uiState.selectionStates.scheduleDateTime,
                    isScheduleEnabled = uiState.selectionStates.isScheduleRideEnabled
                ),
                onClearClick = {
                    onAction(MapEvent.ChangeLocation)
                },
                onValueChange = { query ->
                    searchQuery = query
                    scope.launch {
                        // Emits into the flow captured by this composition. The searchQuery write
                        // just above causes a recomposition that replaces this flow with one
                        // seeded with the same text, and that new flow's value is the one
                        // eventually sent.
                        searchFlow.emit(query)
                    }
                },
            )
        }
        /**
         * Landmark chips
         */
        if (!uiState.selectionStates.showShimmer) {
            if (searchQuery.isEmpty()) {
                // Shown only when nothing is loading and the query is empty. A tap hides the
                // keyboard and clears focus before setting the index. With isCallFareEstimate
                // false, chips are narrowed only in the RCRC first-mile case.
                LandMarkChips(
                    modifier = Modifier.constrainAs(chips) {
                        top.linkTo(searchBar.bottom)
                    },
                    data = uiState.selectionStates.landMarksState,
                    selectedChipIndex = selectedChipIndex,
                    onChipSelected = { index ->
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        selectedChipIndex.value = index
                    },
                    isPickUp = uiState.selectionStates.isPickupStartingRoute,
                    isCallFareEstimate = false
                )
            }
        }
        // ======================================
        if (!uiState.selectionStates.showShimmer) {
            // Requires no favourites, no chip and no text. Because favourites force chip 0 above,
            // this means an empty favourites list until a chip is tapped or text is typed.
            val showFirstRide = !hasFavorites && isChipUnselected && isEmptyQuery
            val contentModifier = Modifier.constrainAs(content) {
                // Both views share one anchor: below the chips for the first-ride prompt, and
                // directly below the search bar otherwise.
                top.linkTo(if (showFirstRide) chips.bottom else searchBar.bottom)
            }
            if (showFirstRide) {
                FirstRideView(
                    modifier = contentModifier,
                    translationManager = translations
                )
            } else {
                // ======================================
                NoLocationView(
                    modifier = contentModifier,
                    listOfAddress = listOfAddress,
                    isLocationServiceEnabled = isLocationServiceActive,
                    emptyOrEnable = uiState.selectionStates.destinationSelection?.emptyOrEnableLocation
                )
            }
        }
        // ======================================
        LandMarkBody(
            modifier = Modifier.constrainAs(body) {
                // Anchored under the search bar while loading or typing, because the chip row is
                // not composed then, and under the chips otherwise.
                top.linkTo(
                    if (uiState.selectionStates.showShimmer || searchQuery.isNotEmpty()) searchBar.bottom
                    else chips.bottom
                )
                bottom.linkTo(button.top)
                // fillToConstraints stretches the body between its top anchor and the button, so
                // the list scrolls within that space.
                height = Dimension.fillToConstraints
            },
            isSearchActive(
                isLocationServiceActive,
                searchQuery,
                isSearched.value
            ),
            navController = navController,
            listOfAddress = listOfAddress,
            onAction = onAction,
            destinationState = uiState.selectionStates,
            isSearched = isSearched
        )
        // ======================================
        // ---------------------------------------------
        // changeLocationButton
        // ---------------------------------------------
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
                .navigationBarsPadding()
                .padding(
                    start = DimensionTokens.spaceL,
                    end = DimensionTokens.spaceL,
                    bottom = DimensionTokens.spaceXL
                )
                .constrainAs(button) {
                    // Pinned to the bottom after imePadding, so the button sits above the
                    // keyboard, and the body, which is linked to the button's top, shrinks with
                    // it.
                    bottom.linkTo(parent.bottom)
                },
            text = uiState.selectionStates.destinationSelection?.ctaText ?: "",
            onClick = DestinationSelectMapAction(onAction, navController),
        )
        // ---------------------------------------------
    }

    // Bottom Sheet Landmark
    LandMarkFooter(
        state = uiState.landMarkState,
        destinationState = uiState.selectionStates,
        onAction = onAction,
        unSaveBottomSheetState = uBottomSheetState,
        onDismiss = dismissUnSaveBottomSheet,
        onSave = {
            storeLongValue(
                favouriteId,
                it
            )
        }
    )

    // 범위 밖 Range
    if (uiState.selectionStates.showRCRCInfo) {
        val title = translations.translate("destination_out_range")
        val description = translations.translate("destination_out_range_description")
        // outer distance를 1000으로 나누어 소수점 둘째 자리까지 표시
        val outerDistance = uiState.rideRequestData?.rideArea?.rcrc?.rcrcConfigs?.firstMileDistance?.let {
            (it / 1000.0).roundTo(2)
        }
        // The description's {outer_distance} placeholder receives the distance divided by 1000, so
        // a firstMileDistance of 1500 shows as 1.5. If any link in the chain is null, the
        // placeholder is replaced with an empty string. The button sends HideRCRCInfo.
        RCRCStationsInfoBottomSheet(
            modifier = Modifier,
            heading = title,
            description = description.replace("{outer_distance}", outerDistance?.toString().orEmpty()),
            buttonText = translations.translate("change_location"),
            onClick = {
                onChangeLocationRequired(onAction)
            }
        )
    }
    // 유효하지 않은Range
    if (uiState.selectionStates.showInvalidLocationInfo) {
        // Independent of the out-of-range sheet, so both are composed when both flags are set;
        // this button also only sends HideRCRCInfo.
        RCRCStationsInfoBottomSheet(
            modifier = Modifier,
            heading = translations.translate("rcrc_invalid_location_title"),
            description = translations.translate("rcrc_invalid_location_description"),
            buttonText = translations.translate("change_location"),
            onClick = {
                onChangeLocationRequired(onAction)
            }
        )
    }
}

/**
 * 검색 기능이 활성화 되어 있는지 확인 (isLocationServiceActive, searchQuery, isSearched)
 */
fun isSearchActive(
    isLocationServiceActive: Boolean,
    searchQuery: String,
    isSearched: Boolean
) = isLocationServiceActive || searchQuery.isNotEmpty() || isSearched

/**
 * id가 일치하는 Favorite 아이템을 제외시킴
 */
fun excludeFavoriteById(
    id: Int,
    getFavoriteAddress: () -> List<AddressV2>
): List<AddressV2> {
    // Always loads the full list first. An id of 0 returns it unfiltered; otherwise each entry's
    // favoriteId is narrowed to Int and compared, so id 7 removes every entry whose favoriteId is
    // 7L. Both sides go through toInt, so Long ids that differ only above the low 32 bits compare
    // equal.
    var favoriteAddress = getFavoriteAddress()
    if (id != 0){
        favoriteAddress = favoriteAddress.filter {
            it.favoriteId.toInt() != id
        }
    }
    return favoriteAddress
}

@OptIn(ExperimentalMaterial3Api::class)
private fun hideUnSaveBottomSheet(
    scope: CoroutineScope,
    sheetState: SheetState,
    function: (MapEvent) -> Unit
) {
    // invokeOnCompletion runs whether hide finished, threw or was cancelled, so the visibility
    // event is sent in every case, after the hide animation when it completes normally.
    scope.launch {
        sheetState.hide()
    }.invokeOnCompletion { onHideUnSaveBottomSheetError(function, it) }
}

/**
 * Does not inspect the Throwable; it always reports the sheet as hidden with no address attached.
 */
private fun onHideUnSaveBottomSheetError(function: (MapEvent) -> Unit, it: Throwable?) {
    function(
        MapEvent.SetUnSaveBottomSheetVisibility(false, null)
    )
}

/**
 * Changing favouriteId restarts the effect keyed on it; storing the same value again changes no
 * key and does not reload.
 */
private fun storeLongValue(favouriteId: MutableState<Long>, it: Long) {
    favouriteId.value = it
}

/**
 * Sends ChangeLocation, the same event as the search bar's clear action.
 */
private fun onChangeLocationClick(function: (MapEvent) -> Unit) {
    function(MapEvent.ChangeLocation)
}

/**
 * Both RCRC info sheets close through this; it sends only HideRCRCInfo, with no location change.
 */
private fun onChangeLocationRequired(function: (MapEvent) -> Unit) {
    function(MapEvent.HideRCRCInfo)
}


/**
 * Static prompt shown when there are no favourites, no chip and no text. All of its strings are
 * looked up by key in translationManager, and it wraps its content within the anchor given by
 * DestinationSelectionUI.
 */
@Composable
fun FirstRideView(
    modifier: Modifier = Modifier,
    translationManager: TranslationManager,
) {
    val colors = LocalColorScheme.current
    Column(
        modifier = modifier
            .wrapContentSize()
            .padding(horizontal = DimensionTokens.spaceM, vertical = DimensionTokens.spaceXXL)
            .background(colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        // Decorative image; the null contentDescription keeps it out of accessibility services.
        Image(
            painter = painterResource(2131231630),
            contentDescription = null
        )
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacerLarge))
        AppText(
            text = translationManager.translate("ready_for_your_first_ride"),
            textAlign = TextAlign.Center,
            style = AppTypography.headlineSmall.copy(
                color = colors.titleText,
                fontWeight = FontWeight.Bold
            ),
        )
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacerSmall))
        AppText(
            text = translationManager.translate(
                "first_ride_description"
            ),
            modifier = Modifier.padding(horizontal = DimensionTokens.spaceL),
            textAlign = TextAlign.Center,
            style = AppTypography.bodyMedium.copy(
                color = colors.bodyText
            ),
        )
        Spacer(modifier = Modifier.height(ComponentDimensionTokens.spacerMedium))
        AppText(
            text = translationManager.translate("search_to_begin"),
            textAlign = TextAlign.Center,
            style = AppTypography.bodyMedium.copy(
                color = colors.link,
                fontWeight = FontWeight.SemiBold
            ),
        )
    }
}

/**
 * Shows a shimmer while loading, the address list when isSearchNonEmpty is true, and otherwise a
 * prompt to enable location. Horizontal padding applies only in the prompt state, so the list
 * spans the full width.
 */
@Composable
fun LandMarkBody(
    modifier: Modifier,
    isSearchNonEmpty: Boolean,
    navController: NavHostController,
    listOfAddress: MutableState<List<AddressV2>?>,
    onAction: (MapEvent) -> Unit,
    destinationState: DestinationSelectionStates,
    isSearched: MutableState<Boolean>,
) {
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(
                start = if (!isSearchNonEmpty) DimensionTokens.spaceL else 0.dp,
                top = DimensionTokens.spaceM,
                end = if (!isSearchNonEmpty) DimensionTokens.spaceL else 0.dp
            )
    ) {
        if (destinationState.showShimmer) {
            ListingShimmer()
        } else {
            if (isSearchNonEmpty) {
                PickupDropOffList(
                    navController = navController,
                    list = listOfAddress.value,
                    isSuggestion = isSearched.value,
                    onAction,
                    destinationState
                )
            } else {
                /**
                 * User location is off
                 */
                destinationState.destinationSelection?.emptyOrEnableLocation?.let { emptyOrEnable ->
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .clickable {
                                // Tapping anywhere on the prompt opens the device's location
                                // settings; if emptyOrEnableLocation is null, no prompt is drawn
                                // and the body stays blank.
                                PermissionHelper.openLocationSettings(context)
                            }
                    ) {
                        EnableLocationView(
                            title = emptyOrEnable.enableLocationTitle,
                            body = emptyOrEnable.enableLocationDescription
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one chip per category from buildLandMarkChips. Highlighting follows selectedChipIndex, and
 * the row never changes the index itself; it only reports taps through onChipSelected.
 */
@Composable
fun LandMarkChips(
    modifier: Modifier,
    data: LandMarksData?,
    selectedChipIndex: MutableState<Int>,
    onChipSelected: (Int) -> Unit = {},
    isPickUp: Boolean = false,
    isCallFareEstimate: Boolean = false,
) {
    /**
     * ----------------------------------------------
     * Landmark Chips List
     * ----------------------------------------------
     */
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = DimensionTokens.spaceL,
                top = DimensionTokens.spaceS,
                end = DimensionTokens.spaceL
            )
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(DimensionTokens.spaceXS),
            verticalAlignment = Alignment.CenterVertically
        ) {
            buildLandMarkChips(data, isPickUp, isCallFareEstimate, selectedChipIndex, onChipSelected, this)
        }
    }
}

/**
 * Chooses the category list and adds one chip item per category to the given scope; null data
 * yields no chips. Pickup-start screens in an RCRC flow keep only transit categories, in first
 * mile when isCallFareEstimate is false and in last mile when it is true.
 */
private fun buildLandMarkChips(
    data: LandMarksData?,
    isPickUp: Boolean,
    isCallFareEstimate: Boolean,
    selectedChipIndex: MutableState<Int>,
    onChipSelected: (Int) -> Unit,
    scope: LazyListScope
) {
    val landmarkGroups = data?.landMarksModel
    val rcScenarioList = listOf("brt", "metro", "train", "rcrc", "bus")
    val landmarkPropertyList: List<LandmarkCategory>? = if (landmarkGroups != null) {
        if (isPickUp) {
            val raw = landmarkGroups.records
            val isRcrcEnable = RCRCFlowManager.isFlowEnabled()
            val isFirstMile = RCRCFlowManager.isFirstMile()
            val isLastMile = RCRCFlowManager.isLastMile()
            // RCRC 흐름에서는 대중교통 관련 카테고리만 남김
            if (isRcrcEnable && (!isCallFareEstimate && isFirstMile || isCallFareEstimate && isLastMile)) {
                // Keeps a category if its slug or local title contains any token as a
                // case-insensitive substring; for example, a slug "bus-stops" passes. A null slug
                // or title is treated as an empty string.
                raw.filter { category ->
                    rcScenarioList.any { rc: String ->
                        (category.categorySlug ?: "").contains(rc, ignoreCase = true) ||
                        (category.localTitle ?: "").contains(rc, ignoreCase = true)
                    }
                }
            } else raw
        } else {
            landmarkGroups.records
        }
    } else null
    val propertyList = landmarkPropertyList ?: emptyList()
    // Indexes are positions in the filtered list. filterAddressesForSearch applies the same filter
    // under the matching first-mile condition, so an index names the same category there.
    scope.items(propertyList.size) { index ->
        ChipItem(
            propertyList[index].localTitle.orEmpty(),
            index == selectedChipIndex.value,
            { onChipSelected(index) }
        )
    }
}

/**
 * Hosts the unsave sheet, visible while state.isUnSaveBottomSheetVisible is true, with content
 * only while unSaveLocationState is non-null. Confirming closes the sheet first and then sends
 * DeleteFavorite for that favourite; cancelling only closes it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LandMarkFooter(
    state: LandMarkState,
    destinationState: DestinationSelectionStates,
    onAction: (MapEvent) -> Unit,
    unSaveBottomSheetState: SheetState,
    onDismiss: () -> Unit = {},
    onSave: (Long) -> Unit = {},
) {
    ListingBottomSheet(
        isBottomSheetVisible = state.isUnSaveBottomSheetVisible,
        onDismissRequest = onDismiss,
        modifier = Modifier.navigationBarsPaddingIfPreOreo(),
        sheetState = unSaveBottomSheetState,
        windowInsets = BottomSheetDefaults.windowInsets,
    ) {
        // The unsave state is read again when confirm is pressed, not when the sheet is built.
        if (destinationState.unSaveLocationState != null) {
            UnSaveBottomSheetContent(
                modifier = Modifier
                    .paddingTop(DimensionTokens.spaceXL)
                    .padding(horizontal = DimensionTokens.spaceL)
                    .paddingBottom(DimensionTokens.spaceXL),
                state = destinationState.unSaveLocationState,
                onFirstAction = {
                    onDismiss()
                    onAction(
                        MapEvent.DeleteFavorite(destinationState.unSaveLocationState!!.favoriteId) {
                            // The Long given to DeleteFavorite's callback goes to onSave, which
                            // DestinationSelectionUI stores as favouriteId.
                            onSave(it)
                        }
                    )
                },
                onSecondAction = onDismiss
            )
        }
    }
}

/**
 * When there is nothing to list and location is on, draws the empty state with emptyOrEnable's
 * text, or blank text if it is null; otherwise it draws nothing.
 */
@Composable
fun NoLocationView(
    modifier: Modifier,
    listOfAddress: MutableState<List<AddressV2>?>,
    isLocationServiceEnabled: Boolean = true,
    emptyOrEnable: EmptyOrEnableLocation?
) {
    /**
     * ---------------------------------------------
     * No location | Empty state
     * ---------------------------------------------
     */
    if (listOfAddress.value.isNullOrEmpty() &&
        isLocationServiceEnabled
    ) {
        Box(
            modifier = modifier
        ) {
            EmptyView(
                description = emptyOrEnable?.noLocationText ?: "",
            )
        }
    }
}

@Composable
fun PickupDropOffList(
    navController: NavHostController,
    list: List<AddressV2>?,
    isSuggestion: Boolean,
    onAction: (MapEvent) -> Unit,
    destinationState: DestinationSelectionStates
) {
    // Rows come from buildPickupDropOffItems; a null list produces an empty column.
    LazyColumn(
        modifier = Modifier,
        content = {
            buildPickupDropOffItems(list, navController, isSuggestion, onAction, destinationState, this)
        }
    )
}

/**
 * With the landmark phase 2 flag on, only addresses whose landmarkType is the pickup-and-dropoff
 * or dropoff-only key remain, so any other or null landmarkType is dropped. Each row receives its
 * index and the size of the filtered list.
 */
private fun buildPickupDropOffItems(
    element: List<AddressV2>?,
    navController: NavHostController,
    isSuggestion: Boolean,
    onAction: (MapEvent) -> Unit,
    destinationState: DestinationSelectionStates,
    scope: LazyListScope
) {
    element?.let { favorAddress ->
        val derivedList = if (RemoteConfigProvider.isLandmarkPhase2Enabled) {
            favorAddress.filter {
                it.landmarkType == AddressType.PICKUP_AND_DROPOFF.key ||
                it.landmarkType == AddressType.DROPOFF_ONLY.key
            }
        } else {
            favorAddress
        }
        scope.items(derivedList.size) { index ->
            PickupDropOffListItem(
                derivedList[index],
                navController,
                isSuggestion,
                onAction,
                destinationState,
                index,
                derivedList.size
            )
        }
    }
}

/**
 * getItemStyle is always called with true here, so recent and frequent rows get Refresh and all
 * others get Save. getItemType picks the trailing style that handleItemClick acts on, and
 * isSuggestion chooses the title and description sources.
 */
@Composable
private fun PickupDropOffListItem(
    favorite: AddressV2,
    navController: NavHostController,
    isSuggestion: Boolean,
    onAction: (MapEvent) -> Unit,
    destinationState: DestinationSelectionStates,
    index: Int,
    itemCount: Int
) {
    val searchVariant = IconStates.IconStatesImpl(getItemStyle(favorite, true), getItemType(favorite))
    val address = getAddressTitle(favorite, isSuggestion)
    val description = getDescription(favorite, isSuggestion)

    PickupDropOffItem(
        item = searchVariant,
        title = address,
        description = description,
        onTrailingIconClick = { iconState ->
            handleItemClick(iconState, navController, onAction, favorite)
        },
        onClick = {
            handlePickupDropOffSelect(navController, onAction, favorite, isSuggestion, destinationState)
        },
        pair = Pair(index, itemCount)
    )
}

/**
 * Fixed order: flag a fare estimate if the previous screen is ride booking, log exactly one
 * selection event, then send SelectDestination, whose callback navigates. isPreviousRoute is
 * computed at tap time and captured for that callback.
 */
private fun handlePickupDropOffSelect(
    navController: NavHostController,
    onAction: (MapEvent) -> Unit,
    favorite: AddressV2,
    isSuggestion: Boolean,
    destinationState: DestinationSelectionStates
) {
    val isPreviousRoute = isPreviousScreen(
        navController,
        NavigationItem.RideBookingScreen.route
    )
    if (isPreviousRoute) {
        onAction(MapEvent.SetCallFareEstimate(true))
    }
    // Precedence: a favourite logs Saved even if it is also recent; then recent or frequent; then
    // a landmark with a non-blank landmarkId; everything else logs Final.
    if (favorite.isFav == true) {
        onAction(
            MapEvent.LogDestinationSelectionScreenEvent(
                CleverTapEvents.Names.destinationSelectSaved,
                "DestinationSelectSaved"
            )
        )
    } else if (favorite.type == AddressType.RECENT.key ||
        favorite.type == AddressType.FREQUENT.key
    ) {
        onAction(
            MapEvent.LogDestinationSelectionScreenEvent(
                CleverTapEvents.Names.destinationSelectRecent,
                "DestinationSelectRecent"
            )
        )
    } else {
        if (favorite.landmarkParam?.landmarkId.isNullOrBlank()
            .not()
        ) {
            onAction(
                MapEvent.LogDestinationSelectionScreenEvent(
                    CleverTapEvents.Names.destinationSelectLandmark,
                    "DestinationSelectLandmark"
                )
            )
        } else {
            onAction(
                MapEvent.LogDestinationSelectionScreenEvent(
                    CleverTapEvents.Names.destinationSelectFinal,
                    "DestinationSelectFinal"
                )
            )
        }
    }
    onAction(
        MapEvent.SelectDestination(favorite, isSuggestion) {
            launchDismissAndNavigate(destinationState, isPreviousRoute, onAction, navController)
        }
    )
}

private fun launchDismissAndNavigate(
    destinationState: DestinationSelectionStates,
    isPreviousRoute: Boolean,
    onAction: (MapEvent) -> Unit,
    navController: NavHostController
) {
    // A new scope on the main dispatcher that is not tied to composition, so navigation runs on
    // the main thread whichever thread calls back, and it is not cancelled if this screen leaves
    // composition first.
    CoroutineScope(Dispatchers.Main).launch {
        // As after "Set on map" (onConfirmDestinationClick): a flow that began at its pickup books;
        // otherwise the pickup comes next, searched when location is off, else its pin where the
        // pickup is (the device's position when none is set), not at the picked destination.
        if (isPreviousRoute) {
            navController.popBackStack()
        } else if (destinationState.isPickupStartingRoute) {
            navigateToRoute(
                navController,
                NavigationItem.RideBookingScreen.route
            )
        } else if (destinationState.locationServiceState == false) {
            navigateToRoute(navController, NavigationItem.SearchPickup.route)
        } else {
            // The MainActivity cast below requires the nav controller's context to be that
            // activity and throws ClassCastException otherwise.
            navigateToRoute(navController, NavigationItem.ConfirmPickup.route)
            (navController.context as MainActivity).animateToCurrentLocationLandmark(MainActivity.MapMode.Pickup)
        }
    }
}

/**
 * Style1, which getItemType gives to favourites, opens the unsave sheet for this address. Style2
 * logs the favourite event, then sends SetSavedAddress, whose callback opens SaveLocation. Other
 * styles are ignored.
 */
private fun handleItemClick(
    iconState: TextStyles,
    navController: NavHostController,
    onAction: (MapEvent) -> Unit,
    favorite: AddressV2
) {
    when (iconState) {
        TextStyles.Style1 -> {
            onAction(
                MapEvent.SetUnSaveBottomSheetVisibility(
                    true,
                    favorite
                )
            )
        }

        TextStyles.Style2 -> {
            onAction(
                MapEvent.LogDestinationSelectionScreenEvent(
                    CleverTapEvents.Names.destinationSelectFavourite,
                    "DestinationSelectFavourite"
                )
            )
            // The event is sent from a new main-dispatcher coroutine rather than directly from the
            // click handler.
            CoroutineScope(Dispatchers.Main).launch {
                onAction(
                    MapEvent.SetSavedAddress(
                        favorite
                    ) {
                        navigateToRoute(
                            navController,
                            NavigationItem.SaveLocation.route
                        )
                    }
                )
            }
        }

        else -> {}
    }
}

// 기타 유틸 함수
fun getItemType(favorite: AddressV2): TextStyles =
    if (favorite.isFav == true)
        /**
         * isFav true gives Style1; false or null gives Style2.
         */
        TextStyles.Style1
    else
        TextStyles.Style2

/**
 * Previews only the app theme, with no content.
 */
@Preview(showBackground = true)
@Composable
private fun DestinationPreview() {
    AppTheme {}
}

/**
 * For suggestions, the title is formattedAddressLine1 unless it is empty or whitespace, then name.
 * Otherwise it is reference unless blank, then formattedAddressLine1; for example, a reference of
 * "  " falls back to the first address line.
 */
fun getAddressTitle(favorite: AddressV2, isSuggestion: Boolean = false): String =
    if (isSuggestion)
        favorite.formattedAddressLine1.takeIf { it.trim().isNotEmpty() } ?: favorite.name
    else
        favorite.reference.takeIf { it.trim().isNotEmpty() } ?: favorite.formattedAddressLine1

/**
 * The city-and-country resource is resolved on every call, even when another branch is returned.
 * Suggestions use formattedAddressLine2, or neighborhood if that is blank. Otherwise a non-null
 * landMarkAddress wins even when blank, then formattedAddressLine1 but only for favourites with a
 * non-blank line, then city and country; for example, a recent with a null landMarkAddress shows
 * city and country.
 */
@Composable
fun getDescription(favorite: AddressV2, isSuggestion: Boolean = false): String {
    val cityAndCountry = stringResource(
        2131952465,
        favorite.city,
        favorite.country
    )
    return if (isSuggestion) {
        favorite.formattedAddressLine2.takeIf { it.trim().isNotEmpty() } ?: favorite.neighborhood
    } else {
        favorite.landMarkAddress ?: favorite.formattedAddressLine1.takeIf {
            favorite.isFav == true && it.trim().isNotEmpty()
        } ?: cityAndCountry
    }
}

/**
 * Uses a fresh FavoritesAndRecents on each call; it is reached through excludeFavoriteById from
 * the effect keyed on favouriteId.
 */
fun getFavoriteAddresses(): List<AddressV2> =
    FavoritesAndRecents().getAddressList(-1, false, null, 10)

/**
 * Recent and frequent entries map to Refresh whatever isSuggestion is; all others map to Save for
 * suggestions and Dismiss otherwise.
 */
fun getItemStyle(
    favorite: AddressV2,
    isSuggestion: Boolean
): LandmarkIntent {
    return when {
        favorite.type == AddressType.RECENT.key || favorite.type == AddressType.FREQUENT.key -> {
            LandmarkIntent.Refresh
        }
        else -> {
            if (isSuggestion) LandmarkIntent.Save else LandmarkIntent.Dismiss
        }
    }
}

/**
 * 선택된 칩에 맞는 주소 목록을 반환
 */
private fun filterAddressesForSearch(
    selectedChipIndex: Int,
    listOfAddress: List<AddressV2>?,
    selectionStates: DestinationSelectionStates
): List<AddressV2> {
    // True only for index 0, the index DestinationSelectionUI selects on its own when favourites
    // exist.
    val noSelection = (selectedChipIndex == 0)
    // Null when there is no destination selection or no favourite list; the == true comparisons
    // make null act as false.
    val hasFavorites: Boolean? = selectionStates.destinationSelection?.favoriteAndRecent?.let { it.isNotEmpty() }

    val isRcrcEnable = RCRCFlowManager.isFlowEnabled()
    val isFirstMile = RCRCFlowManager.isFirstMile()
    val isLastMile = RCRCFlowManager.isLastMile()

    // Index 0 returns favourites and recents when RCRC is off, or in a pickup-start last-mile
    // flow. For example, with RCRC off, index 0 and three favourites, those three are returned
    // without looking at any category.
    if (noSelection && hasFavorites == true && (!isRcrcEnable || (selectionStates.isPickupStartingRoute && isLastMile))) {
        return selectionStates.destinationSelection?.favoriteAndRecent ?: emptyList()
    }

    var propertyList: List<LandmarkCategory> =
        selectionStates.landMarksState?.landMarksModel?.records ?: emptyList()

    val rcScenarioList = listOf("brt", "metro", "train", "rcrc", "bus")

    // RCRC first mile 흐름에서는 대중교통 관련 카테고리만 남김
    if (selectionStates.isPickupStartingRoute && isRcrcEnable && isFirstMile) {
        propertyList = propertyList.filter { category ->
            rcScenarioList.any { rc: String ->
                (category.categorySlug ?: "").contains(rc, ignoreCase = true) ||
                (category.localTitle ?: "").contains(rc, ignoreCase = true)
            }
        }
    }

    return when {
        // -1 means no chip, so no addresses are returned.
        selectedChipIndex == -1 -> emptyList()
        noSelection && hasFavorites == true && (!isRcrcEnable || (selectionStates.isPickupStartingRoute && isLastMile)) ->
            selectionStates.destinationSelection?.favoriteAndRecent ?: emptyList()
        else -> {
            // An index past the end, such as 0 in first mile with no transit categories, gives a
            // null category and therefore an empty list. listOfAddress is the favourites list,
            // passed on to buildLandmarkAddresses.
            sortAddressesByDistance(
                destinationState = selectionStates,
                list = listOfAddress,
                category = propertyList.getOrNull(selectedChipIndex)
            )
        }
    }
}


/**
 * 카테고리의 랜드마크를 현재 위치와의 거리순으로 정렬해 주소 목록으로 변환
 */
private fun sortAddressesByDistance(
    destinationState: DestinationSelectionStates,
    list: List<AddressV2>?,
    category: LandmarkCategory?
): List<AddressV2> {
    // A null category or null landmarks returns an empty list. Both distances from currentLocation
    // are recomputed on every comparison, using locationCoordinates with phase 2 on and
    // defaultCoordinates otherwise, and missing coordinates are taken as latitude 0, longitude 0.
    // sortedWith is stable, so equal distances keep their input order.
    val propertyList = category?.landmarks?.sortedWith { lhs, rhs ->
        val lhsLatLng =
            if (RemoteConfigProvider.isLandmarkPhase2Enabled) lhs.locationCoordinates else lhs.defaultCoordinates
        val lhsDistance = GeoDistance.distanceMeters(
            destinationState.currentLocation.latitude,
            destinationState.currentLocation.longitude,
            lhsLatLng?.latitude ?: 0.0,
            lhsLatLng?.longitude ?: 0.0
        )
        val rhsLatLng =
            if (RemoteConfigProvider.isLandmarkPhase2Enabled) rhs.locationCoordinates else rhs.defaultCoordinates
        val rhsDistance = GeoDistance.distanceMeters(
            destinationState.currentLocation.latitude,
            destinationState.currentLocation.longitude,
            rhsLatLng?.latitude ?: 0.0,
            rhsLatLng?.longitude ?: 0.0
        )

        compareValues(lhsDistance, rhsDistance)
    } ?: return emptyList()

    // A positive landmarksLimit keeps only that many of the nearest landmarks, for example 3 of 8;
    // null, zero or a negative value keeps all of them.
    val amenities = category.landmarksLimit?.takeIf { it.toInt() > 0 }
        ?.let { propertyList.take(it.toInt()) } ?: propertyList

    val finalPropertyList = mutableListOf<AddressV2>()
    // Each landmark expands into whatever addresses buildLandmarkAddresses returns, appended in
    // distance order, so the result's length is not bounded by the landmark limit.
    for (property in amenities) {
        val address = buildLandmarkAddresses(
            property.pickupDropOffPoints,
            property,
            list
        )
        finalPropertyList.addAll(address)
    }
    return finalPropertyList
}
