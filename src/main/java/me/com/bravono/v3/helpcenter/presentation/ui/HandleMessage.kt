package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.onboarding.utlis.showSnackbar

/**
 * Handles a message emitted on [HelpCenterViewModel.message].
 *
 * Delegates to the `showSnackbar` extension from `me.com.bravono.onboarding.utlis`,
 * using its default length.
 *
 * Only invoked from [collectMessages].
 */
internal fun handleMessage(activity: HelpCenterV3Activity, message: String) {
    // Every emitted message is shown. Repeated identical messages are not filtered here.
    activity.showSnackbar(message)
}
