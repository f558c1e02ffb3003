package me.com.bravono.v3.helpcenter.presentation.ui

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [HelpCenterViewModel.sessionInvalidFlag] and delegates each emission
 * to [handleSessionInvalidFlag], which shows the session-invalid dialog when
 * the emitted flag is `true`.
 */
internal suspend fun collectSessionInvalidFlow(activity: HelpCenterV3Activity) {
    // collectLatest cancels handling of an older flag once a newer one arrives. The handler does
    // not suspend.
    activity.viewModel.sessionInvalidFlag.collectLatest { enabled ->
        handleSessionInvalidFlag(activity, enabled)
    }
}
