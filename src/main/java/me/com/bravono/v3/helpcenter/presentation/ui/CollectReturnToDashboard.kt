package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Collect the [HelpCenterViewModel.returnToDashboard] flow and delegate each
 * emission to [handleUnit], which performs the return-to-dashboard navigation.
 */
internal suspend fun collectReturnToDashboard(activity: HelpCenterV3Activity) {
    // Unlike the collectLatest collectors, this collect handles each emission in turn.
    activity.viewModel.returnToDashboard.collect { unit ->
        handleUnit(activity, unit)
    }
}
