package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Handles the [HelpCenterViewModel.sessionInvalidFlag] emission.
 *
 * When [enabled] is `true`, the session-invalid dialog is shown through
 * [HelpCenterV3Activity.showSessionInvalidDialog].
 *
 * Only invoked from [collectSessionInvalidFlow].
 */
internal fun handleSessionInvalidFlag(activity: HelpCenterV3Activity, enabled: Boolean) {
    // A false flag does nothing, so this handler never hides a dialog that is already showing.
    if (enabled) {
        activity.showSessionInvalidDialog()
    }
}
