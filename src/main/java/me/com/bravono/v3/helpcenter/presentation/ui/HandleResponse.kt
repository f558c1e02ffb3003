package me.com.bravono.v3.helpcenter.presentation.ui

import me.com.bravono.infrastructure.network.response.helpcenter.HelpCenterResponse

/**
 * Handles the [HelpCenterViewModel.helpCenterResponse] emission.
 *
 * Delegates to [HelpCenterV3Activity.updateHelpCenterResponse].
 *
 * Only invoked from [collectHelpCenterResponse].
 */
internal fun handleResponse(activity: HelpCenterV3Activity, response: HelpCenterResponse) {
    // The response is passed on as is, with no empty or validity check here.
    activity.updateHelpCenterResponse(response)
}
