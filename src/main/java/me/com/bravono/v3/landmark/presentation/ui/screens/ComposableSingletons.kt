/*
 * Holds one ready-made composable lambda for each landmark screen, and two for the confirm-pickup
 * screen, each rendering that screen or row with fixed default, empty or null inputs. Every lambda
 * is built once through composableLambdaInstance under its own fixed key, so later reads return
 * the same instance. Each follows the same order: it skips its body when nothing changed and the
 * composer is skipping; otherwise it opens a trace section only if tracing is active, renders,
 * then closes the section under the same check. Each render remembers its own NavController in the
 * composition. Background colours come from LocalExtendedColorsScheme through the composer.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController

import com.google.android.gms.maps.model.LatLng

import java.util.ArrayList

import me.com.bravono.v3.landmark.presentation.components.MarkerIcon
import me.com.bravono.v3.landmark.presentation.components.MarkerStyle
import me.com.bravono.v3.landmark.presentation.components.MapConfig
import me.com.bravono.v3.landmark.presentation.components.PickupMode
import me.com.bravono.v3.landmark.presentation.components.PlaceCategory
import me.com.bravono.v3.landmark.presentation.components.PlaceListState
import me.com.bravono.v3.landmark.presentation.components.PlaceSource
import me.com.bravono.v3.landmark.presentation.components.RideBookingState
import me.com.bravono.v3.landmark.presentation.components.SearchPickupState
import me.com.bravono.v3.landmark.presentation.components.SearchState
import me.com.bravono.v3.landmark.presentation.components.SuggestionList
import me.com.synetra.theme.common.LocalExtendedColorsScheme
import me.com.synetra.theme.common.SpacingTokens

// Capture-free composable lambdas of the landmark screens, each held once per screen file.
object ComposableSingletons {
    /**
     * The nested object is initialised on first access, so its lambda is created then and the same
     * instance is handed out afterwards.
     */
    object ChooseSavedPlaceScreenKt {
        /**
         * The key gives this lambda its own group in the composition, distinct from every other
         * key in this file. Tracking is off because the block captures no outside values that
         * could change between calls.
         */
        val content: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -1722543620,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // With no changed input reported and the composer able to skip, the group's
                    // previous output is kept as is. Nothing below runs, including
                    // rememberNavController and the building of the state objects.
                    composer.skipToGroupEnd()
                } else {
                    // The trace start and end are both guarded by isTraceInProgress, so with
                    // tracing off no label is emitted and only the render runs.
                    if (isTraceInProgress()) {
                        // The label names this lambda for trace tools. The key and change flags
                        // match those passed to composableLambdaInstance, tying the trace section
                        // to this group.
                        traceEventStart(
                            -1722543620,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$ChooseSavedPlaceScreenKt.lambda-1.<anonymous> (ChooseSavedPlaceScreen.kt:224)",
                        )
                    }
                    // The screen gets a NavController remembered in this group, an empty
                    // SearchState, and a PlaceListState built from the default category and
                    // source. onIntent is null, so no intent handler is supplied.
                    ChooseSavedPlaceScreen(
                        navController = rememberNavController(emptyArray(), composer, 8),
                        viewState = SearchState(),
                        savedPlacesState =
                            PlaceListState(
                                category = PlaceCategory.default(),
                                source = PlaceSource.default(),
                            ),
                        onIntent = null,
                        composer = composer,
                        392,
                        8,
                    )
                    // Closes the section opened above. It is checked separately, so start and end
                    // each depend on tracing being active at their own moment.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }

    /**
     * Holds the lambda that renders ConfirmDestinationScreen with no booking state.
     */
    object ConfirmDestinationScreenKt {
        val content: (Composer, Int) -> Unit =
            composableLambdaInstance(
                48244648,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            48244648,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$ConfirmDestinationScreenKt.lambda-1.<anonymous> (ConfirmDestinationScreen.kt:85)",
                        )
                    }
                    // The controller is remembered before the screen call. Because it lives in
                    // this group, it is kept across recompositions of this lambda and is not
                    // shared with the controllers of the other lambdas.
                    val navController = rememberNavController(emptyArray(), composer, 8)
                    // The modifier reads the background colour from the nearest
                    // LocalExtendedColorsScheme provider and applies it before the horizontal
                    // padding, so the colour also fills the padded strip. Swapping the two calls
                    // would leave the padding uncoloured. Both onIntent and rideBookingState are
                    // null.
                    ConfirmDestinationScreen(
                        modifier =
                            Modifier
                                .background(composer.consume(LocalExtendedColorsScheme).background)
                                .padding(horizontal = SpacingTokens.horizontalPadding),
                        navController = navController,
                        onIntent = null,
                        rideBookingState = null,
                        composer = composer,
                        64,
                        12,
                    )
                    // Ends the trace section only when tracing is active at this point.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }

    /**
     * Builds two lambdas with separate keys. Both are created together when the object is first
     * accessed, even if only one of them is read.
     */
    object ConfirmPickupScreenKt {
        /**
         * Renders the whole ConfirmPickupScreen with the same argument pattern as the
         * confirm-destination lambda.
         */
        val firstContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                319583596,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            319583596,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$ConfirmPickupScreenKt.lambda-1.<anonymous> (ConfirmPickupScreen.kt:106)",
                        )
                    }
                    // This controller belongs to firstContent's group; secondContent remembers a
                    // separate one.
                    val navController = rememberNavController(emptyArray(), composer, 8)
                    // The background is again applied before the padding, so the padding area
                    // takes the scheme's background colour. There is no booking state and no
                    // intent handler.
                    ConfirmPickupScreen(
                        modifier =
                            Modifier
                                .background(composer.consume(LocalExtendedColorsScheme).background)
                                .padding(horizontal = SpacingTokens.horizontalPadding),
                        navController = navController,
                        onIntent = null,
                        rideBookingState = null,
                        composer = composer,
                        64,
                        12,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit

        /**
         * Renders a single ConfirmPickupDetailRow on its own rather than the full screen, under a
         * key distinct from firstContent.
         */
        val secondContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -1311196177,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // Skipping here leaves the row's earlier output, with its fixed title and
                    // value, unchanged.
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // The label refers to this object's second lambda, which keeps its trace
                        // sections apart from firstContent's.
                        traceEventStart(
                            -1311196177,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$ConfirmPickupScreenKt.lambda-2.<anonymous> (ConfirmPickupScreen.kt:270)",
                        )
                    }
                    // Title and value are literal strings shown exactly as written. The
                    // navController argument is remembered inline inside the argument list, so it
                    // is created while the arguments are evaluated, before the row is called.
                    ConfirmPickupDetailRow(
                        title = "PickupFrom",
                        value = "Allama iqbal international airport",
                        navController = rememberNavController(emptyArray(), composer, 8),
                        composer = composer,
                        566,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }

    /**
     * Holds the lambda that renders DestinationSelectionScreen with a map configuration.
     */
    object DestinationSelectionScreenKt {
        val content: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -396622538,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -396622538,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$DestinationSelectionScreenKt.lambda-1.<anonymous> (DestinationSelectionScreen.kt:562)",
                        )
                    }
                    // Remembered first so the same controller instance is passed across
                    // recompositions of this group.
                    val navController = rememberNavController(emptyArray(), composer, 8)
                    // fillMaxSize comes before background, so the colour covers the whole
                    // available area with no padding. MapConfig uses the default marker style,
                    // icon and source, no suggestion list, a visible back button, and an initial
                    // location of latitude 0.0 and longitude 0.0. onIntent is an empty lambda, so
                    // intents are received and dropped. stickyModalSearch is false.
                    DestinationSelectionScreen(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(composer.consume(LocalExtendedColorsScheme).background),
                        viewState = SearchState(),
                        rideBookingState = null,
                        navController = navController,
                        mapConfig =
                            MapConfig(
                                markerStyle = MarkerStyle.default(),
                                markerIcon = MarkerIcon.default(),
                                source = PlaceSource.default(),
                                suggestionList = null,
                                showBackButton = true,
                                initialLocation = LatLng(0.0, 0.0),
                            ),
                        onIntent = {},
                        stickyModalSearch = false,
                        composer = composer,
                        201088,
                        64,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }

    /**
     * Holds the lambda that renders RideBookingScreen with a booking state that has no
     * suggestions.
     */
    object RideBookingScreenKt {
        val content: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -417277236,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -417277236,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$RideBookingScreenKt.lambda-1.<anonymous> (RideBookingScreen.kt:58)",
                        )
                    }
                    // RideBookingState wraps a SuggestionList backed by a new, empty ArrayList, so
                    // the screen receives zero suggestions, and the low-fare message is off. Each
                    // render that is not skipped builds a fresh list.
                    RideBookingScreen(
                        navController = rememberNavController(emptyArray(), composer, 8),
                        rideBookingState =
                            RideBookingState(
                                suggestionList = SuggestionList(suggestions = ArrayList()),
                                isShowLowFareMessage = false,
                            ),
                        onIntent = {},
                        composer = composer,
                        392,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }

    /**
     * Holds the lambda for the save-location screen, whose function is called by its lower-case
     * name as it stands.
     */
    object SaveLocationScreenKt {
        val content: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -1472813396,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1472813396,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$SaveLocationScreenKt.lambda-1.<anonymous> (SaveLocationScreen.kt:146)",
                        )
                    }
                    // Like the confirm lambdas, the controller is remembered in this group before
                    // the call.
                    val navController = rememberNavController(emptyArray(), composer, 8)
                    // Same modifier order as the confirm screens: background colour first, then
                    // horizontal padding from SpacingTokens. onIntent and rideBookingState are
                    // null.
                    saveLocationScreen(
                        modifier =
                            Modifier
                                .background(composer.consume(LocalExtendedColorsScheme).background)
                                .padding(horizontal = SpacingTokens.horizontalPadding),
                        navController = navController,
                        onIntent = null,
                        rideBookingState = null,
                        composer = composer,
                        64,
                        12,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }

    /**
     * Holds the lambda that renders SearchPickupScreen with a pickup state.
     */
    object SearchPickupScreenKt {
        val content: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -1447932324,
                false,
            ) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    // When skipped, the pickup state below is not rebuilt and the earlier output
                    // stays.
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1447932324,
                            changed,
                            -1,
                            "me.com.bravono.v3.landmark.presentation.ui.screens.ComposableSingletons\$SearchPickupScreenKt.lambda-1.<anonymous> (SearchPickupScreen.kt:435)",
                        )
                    }
                    // Remembered before the call, so the controller survives recompositions of
                    // this group.
                    val navController = rememberNavController(emptyArray(), composer, 8)
                    // The modifier fills the available size, then paints the scheme background.
                    // SearchPickupState takes the default pickup mode, MarkerIcon.default() as
                    // markerStyle and PlaceSource.default() as prediction. It has a null source, a
                    // pickup that is not fixed, and a map centre of latitude 0.0 and longitude
                    // 0.0. The low-fare message is off, and onIntent ignores every intent.
                    SearchPickupScreen(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .background(composer.consume(LocalExtendedColorsScheme).background),
                        viewState = SearchState(),
                        rideBookingState = null,
                        navController = navController,
                        pickupState =
                            SearchPickupState(
                                pickupMode = PickupMode.default(),
                                markerStyle = MarkerIcon.default(),
                                prediction =
                                    PlaceSource.default(),
                                source = null,
                                isFixedPickup = false,
                                mapCenter = LatLng(0.0, 0.0),
                            ),
                        isShowLowFareMessage = false,
                        onIntent = {},
                        composer = composer,
                        1577344,
                        32,
                    )
                    // Pairs with the start above. Both sit behind the same check, so an untraced
                    // render does neither.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }
}
