package me.com.bravono.v2.ui

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import me.com.bravono.databinding.MainDrawerBinding
import me.com.bravono.v2.common.model.AddressV2
import me.com.bravono.v2.ui.dashboard.viewmodel.DashboardViewModel
import me.com.bravono.v2.ui.ride.utils.RideRequestState
import me.com.raltatia.repos.TranslationManager

/**
 * Data class wrapping all parameters needed to set up the ride bottom sheet.
 */
data class RideBottomSheetParams(
    val mActivity: Activity,
    val mRequestCodeForLogin: Int,
    val translationManager: TranslationManager,
    val deliveryViewModel: DashboardViewModel,
    val mBottomSheetBehavior: BottomSheetBehavior<View>,
    val mBottomSheetView: MainDrawerBinding,
    val mCurrentAddress: (Boolean, AddressV2?) -> AddressV2?,
    val skipDestination: () -> Unit,
    val onAddressClicked: (AddressV2, RideRequestState) -> Unit,
    val onPrimaryAddressLoaded: () -> Unit,
    val onBottomSheetUpdated: (RideRequestState) -> Unit,
    val dynamicServiceVariant: String,
    val showBottomSheet: (Boolean) -> Unit,
    val removePolygon: () -> Unit,
    val deepLinkTriggered: () -> Unit,
    val showLocationBottomSheet: (Boolean) -> Unit,
    val toggleSideMenu: () -> Unit,
    val requestDeepLink: (String) -> Unit,
    val openChatScreen: (String) -> Unit
) {
    val activity: Activity get() = mActivity
    val behavior: BottomSheetBehavior<View> get() = mBottomSheetBehavior
    val bottomSheetView: MainDrawerBinding get() = mBottomSheetView
}
