package me.com.bravono.v3.helpcenter.presentation.ui

/**
 * Handles the [HelpCenterViewModel.returnToDashboard] emission.
 *
 * Delegates to [HelpCenterV3Activity.returnToDashboard].
 *
 * Only invoked from [collectReturnToDashboard].
 */
internal fun handleUnit(activity: HelpCenterV3Activity, unit: Unit) {
    // The Unit argument carries no data. Every emission triggers the navigation.
    activity.returnToDashboard()
}
