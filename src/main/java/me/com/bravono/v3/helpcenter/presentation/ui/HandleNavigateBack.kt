package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Handles the [HelpCenterViewModel.navigateBack] emission.
 *
 * Delegates to [HelpCenterV3Activity.navigateBack].
 *
 * Only invoked from [collectNavigateBack].
 */
internal fun handleNavigateBack(activity: HelpCenterV3Activity, unit: Unit) {
    // The Unit argument is unused. Each emission navigates back once.
    activity.navigateBack()
}
