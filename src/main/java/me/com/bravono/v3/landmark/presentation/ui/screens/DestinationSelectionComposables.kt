/*
 * Holds one composable lambda that draws DestinationSelectionUI full-screen on the theme's surface
 * color with a fixed state. That state has the default destination selection, an empty search, the
 * default unsaved-location state, edit mode on and a current position at latitude and longitude
 * zero. The lambda creates its own navigation controller and passes an empty back handler, so it
 * renders without any caller-supplied arguments.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.v3.landmark.presentation.components.DestinationSelection
import me.com.bravono.v3.landmark.presentation.components.DestinationSelectionStates
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.SearchLocation
import me.com.bravono.v3.landmark.presentation.components.UnSaveLocationState

/**
 * Object scope lets callers reach the lambda by name without creating an instance.
 */
object DestinationSelectionComposables {

    val destinationSelectionLambda: @Composable () -> Unit = {
        val navController = rememberNavController()

        DestinationSelectionUI(
            modifier = androidx.compose.ui.Modifier
                .fillMaxSize()
                .background(LocalColorScheme.current.surfaceColor()),
            navController = navController,
            onBackClick = {},
            uiState = DestinationUiState(
                landMarkState = LandMarkState(),
                selectionStates = DestinationSelectionStates(
                    destinationSelection = DestinationSelection.defaultSelection,
                    searchLocation = SearchLocation.empty,
                    unSavedLocationState = UnSaveLocationState.default,
                    null,
                    isEditMode = true,
                    currentLatLng = LatLng(0.0, 0.0),
                ),
                null,
            )

        )
    }
}
