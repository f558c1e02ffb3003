/*
 * Holds a composable lambda that renders ChooseSavedPlaceScreen with its own navigation controller
 * and default state objects, so the screen can be shown without real saved-place data.
 */
package me.com.bravono.v3.landmark.presentation.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import me.com.bravono.v3.landmark.presentation.components.ChooseSavedPlace
import me.com.bravono.v3.landmark.presentation.components.ChooseSavedPlaceStates
import me.com.bravono.v3.landmark.presentation.components.LandMarkState
import me.com.bravono.v3.landmark.presentation.components.UnSaveLocationState

internal object ChooseSavedPlaceSingletons {
    /**
     * Each composition of this lambda remembers its own NavController, while LandMarkState and the
     * ChooseSavedPlaceStates wrapper are not remembered and are rebuilt on every recomposition.
     */
    val chooseSavedPlaceLambda: @Composable () -> Unit =
            {
                ChooseSavedPlaceScreen(
                    navController = rememberNavController(),
                    landMarkState = LandMarkState(),
                    chooseSavedPlaceStates = ChooseSavedPlaceStates(
                        chooseSavedPlace = ChooseSavedPlace.default,
                        unSaveLocationState = UnSaveLocationState.default
                    )
                )
            }
}
