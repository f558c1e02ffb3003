/*
 * Reacts to favourite-deletion results that arrive as integer codes on a flow. It either returns
 * the activity's pin to its unsaved look or shows a server-error toast.
 */
package me.com.bravono.v2.ui.ride.activities

import kotlinx.coroutines.flow.FlowCollector
import me.com.bravono.R
import me.com.bravono.infrastructure.service.utils.core.DialogHelper

internal class FavoriteDeleteCollector(private val activity: RideRequestFlowActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // isFav is cleared before setDefaultAddress, so the bottom sheet is handed the pin already
        // marked as not favourite.
        fun clearFavoriteState() {
            activity.pinAddress.isFav = false
            activity.binding.titleLabel.text = activity.pinAddress.formattedAddressLine1
            activity.binding.iconTop.setImageResource(R.drawable.ic_save_favorite)
            activity.rideBottomSheet.setDefaultAddress(activity.pinAddress)
        }

        // 1: favourite removed, 2: removal failed
        when (value) {
            // Codes other than 1 and 2 match no branch and are ignored.
            1 -> clearFavoriteState()

            2 ->
                DialogHelper.showToast(
                    activity,
                    activity.translationManager.getString("generic_server_error"),
                )
        }
    }
}
