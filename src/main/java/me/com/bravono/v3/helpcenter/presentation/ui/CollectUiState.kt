package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

/**
 * Collect the [HelpCenterViewModel.uiState] flow and delegate each emission to
 * the top-level [handleUiState] function.
 */
internal suspend fun collectUiState(activity: HelpCenterV3Activity) {
    // collectLatest lets a newer state supersede handling of an older one.
    activity.viewModel.uiState.collectLatest { state ->
        handleUiState(activity, state)
    }
}
