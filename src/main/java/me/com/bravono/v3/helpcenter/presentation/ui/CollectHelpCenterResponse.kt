package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Collect the [HelpCenterViewModel.helpCenterResponse] flow and delegate each
 * emission to [handleResponse].
 */
internal suspend fun collectHelpCenterResponse(activity: HelpCenterV3Activity) {
    // Plain collect, so no response is superseded by a later one.
    activity.viewModel.helpCenterResponse.collect { response ->
        handleResponse(activity, response)
    }
}
