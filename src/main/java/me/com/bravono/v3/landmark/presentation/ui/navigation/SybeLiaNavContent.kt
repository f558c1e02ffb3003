/*
 * Hosts the SybeLia screen inside the app theme and a filters bottom sheet, and takes over system
 * back for that destination. The sheet gives its sheet state and coroutine scope to the content
 * lambda. That lambda builds a sheet opener, sends SybeLia actions to the view model's
 * dispatchAction, and installs a back handler. Back clears a selected filter and refetches, or
 * otherwise defers to handleBackAction, and in both cases it then hides the sheet.
 */
package me.com.bravono.v3.landmark.presentation.ui.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.map.event.MapEvent
import kotlinx.coroutines.launch
import me.com.bravono.v3.sybelia.presentation.ui.SybeLiaScreen
import me.com.bravono.v3.sybelia.presentation.ui.components.FiltersBottomSheet
import me.com.bravono.v3.sybelia.presentation.viewmodel.SybeLiaViewModel
import me.com.synetra.theme.passenger.ZalneviaPassengerTheme as AppTheme

internal class SybeLiaNavContent(
    private val state: me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaState,
    private val model: SybeLiaViewModel,
    private val navController: androidx.navigation.NavController,
    private val onMapEvent: (MapEvent) -> Unit,
) {

  @androidx.compose.runtime.Composable
  fun Content(it: NavBackStackEntry) {
    AppTheme {

      // Keyed on model, so the sheet keeps one bound reference across recompositions.
      val filterAction = remember(model) { model::dispatchAction }
      FiltersBottomSheet(sybeLiaState = state, onSybeLiaAction = filterAction) { sheetState, scope ->

        val openFilters =
            remember(sheetState, scope) {
              {
                // The isVisible check stops a repeated tap from relaunching show while the sheet
                // is up, and show is a suspend call, so it runs in the sheet's scope.
                if (!sheetState.isVisible) {
                  scope.launch { sheetState.show() }
                }
              }
            }

        val onAction: (me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaAction) -> Unit =
            remember(model) { model::dispatchAction }

        // The screen's sybeLiaViewModelAction opens the filter sheet rather than dispatching to
        // the model.
        SybeLiaScreen(
            navController = navController,
            sybeLiaState = state,
            onAction = onMapEvent,
            sybeLiaViewModelAction = openFilters,
            onSybeLiaAction = onAction,
        )
        // With a filter selected, back clears it instead of leaving the screen
        val handleBack: () -> Unit = remember(model, navController, onMapEvent, scope, sheetState) {
          {
            // selectedFilter is read when back is pressed, not when the lambda is remembered, so
            // it sees the current filter. The two dispatches run in order: first reset, then
            // refetch.
            if (model.selectedFilter.value != null) {
              model.dispatchAction(me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaAction.BackStackRecommendedFilter)
                model.dispatchAction(
                    me.com.bravono.v3.sybelia.presentation.ui.components.SybeLiaAction
                        .GetFilteredRestaurants()
                )
            } else {
              handleBackAction(navController, onMapEvent)
            }
            // The hide launch runs after either branch and returns at once, so it can complete
            // after navigation has happened.
            scope.launch { sheetState.hide() }
          }
        }

        // Always enabled, so this handler takes every back press while the content is composed,
        // and handleBack must perform leaving itself.
        BackHandler(enabled = true, onBack = handleBack)
      }
    }
  }
}
