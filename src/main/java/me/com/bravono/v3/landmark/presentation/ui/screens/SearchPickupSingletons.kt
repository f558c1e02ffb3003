package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.google.android.gms.maps.model.LatLng
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.PickupSelection
import me.com.bravono.v3.landmark.presentation.components.PickupSelectionStates
import me.com.bravono.v3.landmark.presentation.components.SearchLocation
import me.com.bravono.v3.landmark.presentation.components.UnSaveLocationState
import me.com.synetra.theme.common.LocalExtendedColorsScheme as LocalColorScheme

/**
 * Holds a cached composable lambda that renders the pickup search screen
 * with placeholder state and a no-op event handler.
 */
object SearchPickupSingletons {

    // Direct Composable lambda reference
    val searchPickupLambda: @Composable () -> Unit = {
        val navController = rememberNavController()

        searchPickupScreen(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalColorScheme.current.screenBackground),
            landMarkState = LandMarkState(),
            navController = navController,
            selectionStates = PickupSelectionStates(
                pickupSelection = PickupSelection.default,
                searchLocationState = SearchLocation.empty,
                unSaveLocationState = UnSaveLocationState.default,
                landMarksState = null,
                locationServiceState = false,
                currentLocation = LatLng(0.0, 0.0)
            ),
            onMapEvent = { _ -> }
        )
    }
}
