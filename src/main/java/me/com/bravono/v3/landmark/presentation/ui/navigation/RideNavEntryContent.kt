package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import content.LazyItemContent
import app.map.event.MapEvent
import me.com.bravono.v3.landmark.presentation.components.ChooseSavedPlaceStates
import me.com.bravono.v3.landmark.presentation.ui.screens.ChooseSavedPlaceScreen
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

/**
 * Shows ChooseSavedPlaceScreen inside AppTheme. The four constructor values are passed through
 * unchanged.
 */
internal class RideNavEntryContent(
    private val navController: NavHostController,
    private val onAction: (MapEvent) -> Unit,
    private val landMarkState: State<*>,
    private val chooseSavedPlace: ChooseSavedPlaceStates
) : LazyItemContent {
    /**
     * The arguments arrive untyped, so a wrong type throws ClassCastException here.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // p3 may be any Number, so it is narrowed to Int before Content gets it.
        Content(p1 as NavBackStackEntry, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    @Composable
    fun Content(backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        // Start and end use the same isTraceInProgress check, so each started trace event is
        // closed.
        if (isTraceInProgress()) {
            traceEventStart(1026135255, changed, -1, "me.com.bravono.v3.landmark.presentation.ui.navigation.RideNavGraphView.<anonymous>.<anonymous>.<anonymous> (RideNavGraphView.kt:194)")
        }
        AppTheme(
            rememberComposableLambda(
                -33108048,
                true,
                ChooseSavedPlaceContent(navController, onAction, landMarkState, chooseSavedPlace),
                composer,
                54
            ),
            composer,
            6
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    private class ChooseSavedPlaceContent(
        private val navController: NavHostController,
        private val onAction: (MapEvent) -> Unit,
        private val landMarkState: State<*>,
        private val chooseSavedPlace: ChooseSavedPlaceStates
    ) : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            Content(composer, changed)
        }

        @Composable
        fun Content(composer: Composer, changed: Int) {
            // When the low two bits of changed equal 2 and the composer may skip, the earlier
            // output is kept and the screen is not recomposed.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-33108048, changed, -1, "me.com.bravono.v3.landmark.presentation.ui.navigation.RideNavGraphView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RideNavGraphView.kt:195)")
                }
                ChooseSavedPlaceScreen(navController, getLandMarkState(landMarkState), getChooseSavedPlaceState(chooseSavedPlace), onAction, composer, 0, 0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
    }
}
