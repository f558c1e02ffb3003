package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Collect the [HelpCenterViewModel.message] flow and delegate each emission
 * to [handleMessage], which shows a snackbar.
 */
internal suspend fun collectMessages(activity: HelpCenterV3Activity) {
    // Plain collect, so messages are handled one at a time, in order.
    activity.viewModel.message.collect { message ->
        handleMessage(activity, message)
    }
}
