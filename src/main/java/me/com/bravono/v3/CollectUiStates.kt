/*
 * Suspends collecting landmark UI states, passing each one to UiStateCollector.
 */
package me.com.bravono.v3

internal suspend fun collectUiStates(activity: MainActivity) {
    val landMarkViewModel = activity.landMarkViewModel
    landMarkViewModel.uiState.collect(UiStateCollector(activity))
}
