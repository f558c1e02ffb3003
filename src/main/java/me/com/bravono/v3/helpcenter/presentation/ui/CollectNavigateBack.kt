package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Collect the [HelpCenterViewModel.navigateBack] flow and delegate each
 * emission to [handleNavigateBack].
 */
internal suspend fun collectNavigateBack(activity: HelpCenterV3Activity) {
    // Plain collect, so a later emission never supersedes an earlier back navigation.
    activity.viewModel.navigateBack.collect { unit ->
        handleNavigateBack(activity, unit)
    }
}
