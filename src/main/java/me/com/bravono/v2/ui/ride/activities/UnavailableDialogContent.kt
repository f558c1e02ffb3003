/*
 * Builds the service-unavailable sheet from a translated title, message and button label plus an
 * error icon. Its dismiss action writes false into the activity's shared flow state.
 */
package me.com.bravono.v2.ui.ride.activities

import androidx.compose.runtime.Composable
import me.com.bravono.R
import me.com.bravono.v2.ui.dashboard.composeViews.UnavailableServiceSheetContent

class UnavailableDialogContent(
    private val activity: RideRequestFlowActivity,
) {

    private fun dismissUnavailable(activity: RideRequestFlowActivity) {
        RideRequestFlowActivity.getFlowState(activity).value = false
    }

    @Composable
    fun content() {
        // All three strings are looked up by key through the activity's translation manager each
        // time content composes.
        val title = activity.translationManager.getString("currently_unavailable")
        val message =
            activity.translationManager.getString("service_currently_unavailable")
        val okLabel = activity.translationManager.getString("ok_got_it")
        UnavailableServiceSheetContent(
            title,
            message,
            okLabel,
            R.drawable.ic_error_outline_24px,
            { dismissUnavailable(activity) }
        )
    }
}
